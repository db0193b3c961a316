/*
 * Adds nothing to FileProvider and only gives the provider a class of its own.
 */
package com.fenvaro.video.ui.widget;

import androidx.core.content.FileProvider;

public class VideoProvider extends FileProvider {
}
