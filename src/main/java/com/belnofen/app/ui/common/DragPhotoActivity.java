/*
 * Declares an empty class with no fields or methods yet.
 */
package com.belnofen.app.ui.common;

public class DragPhotoActivity {
}
