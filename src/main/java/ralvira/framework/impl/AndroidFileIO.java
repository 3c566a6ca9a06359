/*
 * FileIO backed by the app's AssetManager: names are paths inside the assets folder, and open
 * throws IOException when a name is missing.
 */
package ralvira.framework.impl;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import ralvira.framework.FileIO;

public class AndroidFileIO implements FileIO {
    AssetManager assets;

    public AndroidFileIO(AssetManager assets) {
        this.assets = assets;
    }

    @Override
    public InputStream readAsset(String fileName) throws IOException {
        return assets.open(fileName);
    }
}
