/*
 * Declares an empty class with no fields or methods.
 */
package com.dalsanex.lightnote.manager;

public class VideoManager {
}
