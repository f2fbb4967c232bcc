// Stand-in for BGAQRCode 1.3.x (not served here): only the members this app calls.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    CUSTOM
}
