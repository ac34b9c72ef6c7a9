/*
 * Three int constants, 0 to 2, selecting all, front or back.
 */
package com.tencent.ocr.bean;

public interface OCRIDCardType {
    int TYPE_All = 0;
    int TYPE_FRONT = 1;
    int TYPE_BACK = 2;
}
