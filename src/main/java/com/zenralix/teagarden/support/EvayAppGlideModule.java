package com.zenralix.teagarden.support;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * APP全局的GlideModule实现类
 */
@GlideModule
public class EvayAppGlideModule extends AppGlideModule {
}
