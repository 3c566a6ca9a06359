/*
 * Screen base for the GL game: the cast means it must be built with a GLGame, and it caches that
 * game's GLGraphics.
 */
package ralvira.framework.impl;

import ralvira.framework.Game;
import ralvira.framework.Screen;

public abstract class GLScreen extends Screen {
    protected final GLGraphics glGraphics;
    protected final GLGame glGame;

    public GLScreen(Game game) {
        super(game);
        glGame = (GLGame)game;
        glGraphics = glGame.getGLGraphics();
    }
}
