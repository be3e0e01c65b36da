/*
 * Three-way layer choice: all, foreGround or underGround.
 */
package penguin.com.pennav.Util.enums;

public enum GroundLayerType {
    all,
    foreGround,
    underGround
}
