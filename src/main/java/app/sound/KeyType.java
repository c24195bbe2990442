/*
 * Names the four key groups that KeySound plays distinct sounds for.
 */
package app.sound;

public enum KeyType {
    Key_Normal,
    Key_Enter,
    Key_Space,
    Key_Del;
}
