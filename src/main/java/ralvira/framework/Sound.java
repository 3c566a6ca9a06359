/*
 * A loaded sound effect that can be fired at a given volume any number of times.
 */
package ralvira.framework;

public interface Sound {
    public void play(float volume);
}
