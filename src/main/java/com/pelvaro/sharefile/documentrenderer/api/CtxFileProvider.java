package com.pelvaro.sharefile.documentrenderer.api;

import androidx.core.content.FileProvider;

/**
 * @suppress Documentation.
 */
public class CtxFileProvider extends FileProvider {
}
