/*
 * Subclass of the support-library FileProvider with no members of its own.
 */
package ru.branerio.fondcinema.utils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
