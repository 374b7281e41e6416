/*
 * Read-only content of one pop-up template. Every value is text except templateType, an int that
 * stays 0 when nothing assigns it, so callers must be ready for null in the others.
 */
package com.valrivel.lib_base.bean;

/**
 * A business pop-up: picture, title, text and a button that may open httpUrl.
 */
public class BizPopEventBean {
    private String templatePic;
    private String templateTitle;
    private int templateType;
    private String templateContent;
    private String templateBtnText;
    /**
     * The colour is kept as text; turning it into a colour value is left to the caller.
     */
    private String templateBtnColor;
    private String httpUrl;

    public String getTemplatePic() {
        return templatePic;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public String getTemplateBtnText() {
        return templateBtnText;
    }

    public String getTemplateBtnColor() {
        return templateBtnColor;
    }

    public String getHttpUrl() {
        return httpUrl;
    }
}
