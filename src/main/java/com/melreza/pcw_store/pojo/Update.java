/*
 * Describes an app update as parsed from JSON: version code, description, download URL and a force
 * flag, plus an optional MainMaterial block of titles and text.
 */
package com.melreza.pcw_store.pojo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 升级
 */
public class Update {

    @JSONField(name = "hiddenMainMaterial")
    public int hiddenMainMaterial;

    /**
     * Returns true only when hiddenMainMaterial is 0, which is also its value when the key is
     * absent.
     */
    public boolean isShowZC() {
        return hiddenMainMaterial == 0;
    }

    @JSONField(name = "MainMaterial")
    public MainMaterial material;

    public static class MainMaterial {

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "short_title")
        public String shortTitle;

        @JSONField(name = "desc")
        public String desc;
    }

    @JSONField(name = "force")
    public boolean force;

    @JSONField(name = "versionCode")
    public int versionCode;

    @JSONField(name = "desc")
    public String versionDesc;

    @JSONField(name = "url")
    public String downloadUrl;

    @JSONField(name = "isTest")
    public int test;

    /**
     * Any nonzero isTest value counts as true, so 1 and 2 both mark a test build.
     */
    public boolean isTest() {
        return test != 0;
    }

}
