/*
 * Declares a fixed scroll position and a position chosen from x and y velocity.
 */
package com.eltavo.periodic_table.ui;

public interface ISnappyLayoutManager {
    int getFixScrollPos();

    int getPositionForVelocity(int velocityX, int velocityY);
}
