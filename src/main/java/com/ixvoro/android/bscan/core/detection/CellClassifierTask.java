/*
 * Classifies one image cell as barcode-like. It finds straight segments with a probabilistic Hough
 * transform and checks whether most of the long segments share one direction. As a Callable it can
 * run on an executor. It returns a CellClassifierResult tagged with the cell's row and column.
 */
package com.ixvoro.android.bscan.core.detection;

import android.util.SparseArray;

import com.ixvoro.android.bscan.core.util.DL;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

class CellClassifierTask implements Callable<CellClassifierResult> {
    private Mat cellImage = null;
    private final int rowIndex;
    private final int colIndex;
    private final int width;
    private final int height;

    public CellClassifierTask(Mat cellImage, int rowId, int colId, int width, int height) {
        this.cellImage = cellImage;
        this.rowIndex = rowId;
        this.colIndex = colId;
        this.width = width;
        this.height = height;
    }

    @Override
    public CellClassifierResult call() {
        Date startUseTime = new Date();
        CellClassifierResult result = new CellClassifierResult();
        result.isBar = false;

        result.rowId = rowIndex;
        result.colId = colIndex;

        // Segments must be at least half the cell's shorter side, e.g. 20 for a 40 by 60 cell.
        int mMinLineLength = ((width < height) ? width / 2 : height / 2);

        Mat lines = new Mat();
        // Uses 1 pixel and 2 degree resolution and a threshold of 15 votes, with the minimum
        // length above and gaps of up to 10 pixels bridged.
        Imgproc.HoughLinesP(this.cellImage, lines, 1, Math.PI / 90, 15, mMinLineLength, 10);

        long firefoxUseTime = new Date().getTime() - startUseTime.getTime();
        if (firefoxUseTime > 10) {
            DL.i("CellClassifierTask", "HoughLinesP use time:" + firefoxUseTime + "  ");
        }

        //collect angles of lines at least mMinLineLength long
        ArrayList<Double> goodLineAngle = new ArrayList<>();
        SparseArray<Integer> angleCountMap = new SparseArray<>();

        // With fewer than four segments the cell stays non-bar. totalLineCount records every
        // detected segment, while the ratio below counts only the long ones.
        if (lines.rows() > 3 && lines.total() >= 0) {
            result.totalLineCount = lines.total();
            for (int i = 0; i < lines.rows(); i++) {
                double[] PXY = lines.get(i, 0);

                //remove small lines
                double distance = Math.sqrt((PXY[2] - PXY[0]) * (PXY[2] - PXY[0]) + (PXY[3] - PXY[1]) * (PXY[3] - PXY[1]));
                if (distance < mMinLineLength) {
                    continue;
                }

                if (PXY.length == 4) {
                    double angle = Math.atan2(PXY[3] - PXY[1], PXY[2] - PXY[0]) * 180 / Math.PI;
                    goodLineAngle.add(angle);

                    // atan2 gives angles from -180 to 180. The cast truncates toward zero and the
                    // division bins to 5 degrees, e.g. 87.9 becomes 87 then 85, and -3.2 becomes
                    // -3 then 0.
                    int intAngle = (int) angle;
                    intAngle = intAngle / 5 * 5;
                    Integer value = angleCountMap.get(intAngle);
                    angleCountMap.put(intAngle, value != null ? ++value : 1);
                }
            }
        }

        if (angleCountMap.size() > 0) {
            //find the most frequency angle
            int maxAngle = 0;
            int maxFrequency = 0;
            for (int i = 0; i < angleCountMap.size(); i++) {
                // The strict comparison keeps the first bin on ties. SparseArray iterates keys in
                // ascending order, so the smallest tied angle wins.
                if (angleCountMap.valueAt(i) > maxFrequency) {
                    maxFrequency = angleCountMap.valueAt(i);
                    maxAngle = angleCountMap.keyAt(i);
                }
            }

            double matchLineCount = maxFrequency;
            double totalLineCount = goodLineAngle.size();

            result.matchLineCount = matchLineCount;
            result.angle = maxAngle;
            // The cell counts as a bar when the top bin holds at least half the long segments,
            // e.g. 6 of 10 qualifies but 4 of 10 does not. The total is never zero here because
            // the map is non-empty.
            result.isBar = matchLineCount / totalLineCount < 0.5 ? false : true;
        }


        return result;
    }
}
