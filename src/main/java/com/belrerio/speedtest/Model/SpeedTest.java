/*
 * Immutable holder of one saved speed test: every field, the numbers and the date included, is
 * text set once by the constructor and only read back.
 */
package com.belrerio.speedtest.Model;

public class SpeedTest {
    private String id;
    private String ping;
    private String download;
    private String upload;
    private String date;

    /**
     * Arguments are stored as given, with no check for null or number format.
     */
    public SpeedTest(String id, String ping, String download, String upload, String date) {
        this.id = id;
        this.ping = ping;
        this.download = download;
        this.upload = upload;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getPing() {
        return ping;
    }

    public String getDownload() {
        return download;
    }

    public String getUpload() {
        return upload;
    }

    public String getDate() {
        return date;
    }
}
