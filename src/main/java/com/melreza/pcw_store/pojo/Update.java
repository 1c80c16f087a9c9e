package com.melreza.pcw_store.pojo;

import com.a.a.a.b;

/**
 * 升级
 */
public class Update {

    @b(b = "hiddenMainMaterial")
    public int hiddenMainMaterial;

    /**
     * Only 0 shows main material; any other value hides it.
     */
    public boolean isShowZC() {
        return hiddenMainMaterial == 0;
    }

    @b(b = "MainMaterial")
    public MainMaterial material;

    public static class MainMaterial {

        @b(b = "title")
        public String title;

        @b(b = "short_title")
        public String shortTitle;

        @b(b = "desc")
        public String desc;
    }

    @b(b = "force")
    public boolean force;

    @b(b = "versionCode")
    public int versionCode;

    /**
     * Uses the same "desc" key as MainMaterial.desc, but one level higher.
     */
    @b(b = "desc")
    public String versionDesc;

    @b(b = "url")
    public String downloadUrl;

    @b(b = "isTest")
    public int test;

    /**
     * Any nonzero value counts as a test build.
     */
    public boolean isTest() {
        return test != 0;
    }

}
