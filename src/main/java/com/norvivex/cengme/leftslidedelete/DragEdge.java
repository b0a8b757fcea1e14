/*
 * Enumerates four sides: left, right, top and bottom, with no extra data.
 */
package com.norvivex.cengme.leftslidedelete;

public enum DragEdge {
    Left, Right, Top, Bottom;
    private DragEdge() {
    }
}
