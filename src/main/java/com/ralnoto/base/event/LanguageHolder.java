/*
 * Event payload carrying one Language object in a public field.
 */
package com.ralnoto.base.event;

import com.ralnoto.base.model.setting.Language;

/**
 * <p>文件描述：EventBus 中传递Language的类<p>
 */
public class LanguageHolder {
    public Language language;

    public LanguageHolder(Language language) {
        this.language = language;
    }
}
