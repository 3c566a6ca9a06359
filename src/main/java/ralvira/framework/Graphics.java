package ralvira.framework;

/**
 * Type returned by Game.getGraphics. This game draws only through OpenGL (GLGraphics).
 */
public interface Graphics {
}
