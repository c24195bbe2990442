package model;

/**
 * 索引载体
 */
public class PositionHolder {
    /**
     * 索引
     */
    public int index;
}
