/*
 * Records one grid cell's classification: its row and column, whether its dominant line direction
 * marks it as barcode-like, and the line counts behind that decision.
 */
package com.ixvoro.android.bscan.core.detection;

public class CellClassifierResult {
    public int rowId;
    public int colId;
    public boolean isBar = false;
    public double angle = 0;//0 horizontal, 90 vertical

    public double matchLineCount = 0;
    public double totalLineCount = 0;

    public CellClassifierResult() {

    }

    public CellClassifierResult(int row, int col) {
        this.rowId = row;
        this.colId = col;
    }
}
