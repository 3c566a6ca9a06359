/*
 * One game state, chosen through Game.setScreen. Subclasses supply per-frame update and present,
 * the lifecycle hooks, and back and menu key handling, and they reach services through game.
 */
package ralvira.framework;

public abstract class Screen {
    protected final Game game;

    public Screen(Game game) {
        this.game = game;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    // 戻るキー
    public abstract void backpush();

    // メニューキー
    public abstract void menupush();
}
