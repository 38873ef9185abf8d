/*
 * Mutable centre and radius of a circle; restore resets all three to zero.
 */
package io.quamedor.fabloading;

class Circle {
    float x;
    float y;
    float radius;

    void restore() {
        this.x = 0;
        this.y = 0;
        this.radius = 0;
    }
}
