/*
 * Plain data holder for a request built around a named resource: a title, text content, a list of
 * ShareClassInfo targets, an integer share source, mobile and poster addresses, and an optional
 * attached file. It has no logic; each accessor reads or writes one package-private field, so
 * classes in the same package can also use the fields directly.
 */
package com.valrivel.lib_base.bean;

import com.brabedor.player.bean.ShareClassInfo;

import java.util.List;

public class BjqRequest {
    OtherFile otherFile;
    String resourceName;
    List<ShareClassInfo> classList;
    String content;
    int shareSource;

    String resourceMobileUrl;
    String resourcePosterUrl;

    public OtherFile getOtherFile() {
        return otherFile;
    }

    public void setOtherFile(OtherFile otherFile) {
        this.otherFile = otherFile;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public List<ShareClassInfo> getClassList() {
        return classList;
    }

    public void setClassList(List<ShareClassInfo> classList) {
        this.classList = classList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getShareSource() {
        return shareSource;
    }

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }

    public String getResourceMobileUrl() {
        return resourceMobileUrl;
    }

    public void setResourceMobileUrl(String resourceMobileUrl) {
        this.resourceMobileUrl = resourceMobileUrl;
    }

    public String getResourcePosterUrl() {
        return resourcePosterUrl;
    }

    public void setResourcePosterUrl(String resourcePosterUrl) {
        this.resourcePosterUrl = resourcePosterUrl;
    }

    /**
     * Describes an attached file by a code and an extension, both plain strings with no checks;
     * getOtherFile returns null until one is set.
     */
    public static class OtherFile {
        String fileCode;
        String fileExt;

        public String getFileCode() {
            return fileCode;
        }

        public void setFileCode(String fileCode) {
            this.fileCode = fileCode;
        }

        public String getFileExt() {
            return fileExt;
        }

        public void setFileExt(String fileExt) {
            this.fileExt = fileExt;
        }
    }
}
