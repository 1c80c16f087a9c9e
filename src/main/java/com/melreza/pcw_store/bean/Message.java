/*
 * One chat message as the list shows it; getType2 combines direction and kind into one of four row
 * styles.
 */
package com.melreza.pcw_store.bean;

import java.util.Date;

/**
 * 聊天消息：type 0 文字，1 图片（content 是原图地址，thumb 是缩略图）
 */
public class Message {
    private Date date;
    private boolean isSend;
    private int type;
    private String content;
    private String thumb;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 列表行的样式：0 右边文字，1 右边图片，2 左边文字，3 左边图片
     */
    public int getType2() {
        // Sent messages start at 0 and received ones at 2, plus 1 for an image. A received image
        // gives 2 + 1 = 3, and any type other than 1 counts as text.
        return (isSend ? 0 : 2) + (type == 1 ? 1 : 0);
    }

    public String getContent() {
        return content;
    }

    public void setContxt(String content) {
        this.content = content;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
