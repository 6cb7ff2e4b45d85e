/*
 * Finds and straightens the barcode-like region in an image using a coarse grid of cells. preDeal
 * turns the processed copy into a landscape Canny edge map and fixes the grid size. calcCell
 * classifies each cell with enough edges on a shared thread pool. It then joins neighbouring bar
 * cells with similar angles into groups and counts each group's cells. findArea fits a rotated
 * rectangle around the largest group and warps that region of the original image into curMat, so
 * the three methods must run in that order.
 */
package com.ixvoro.android.bscan.core.detection;

import com.ixvoro.android.bscan.core.util.DL;
import com.ixvoro.android.bscan.core.util.SL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Range;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class CellDecoder {

  /**
   * Holds the edge map after preDeal, which findArea replaces with the warped crop of the original
   * image.
   */
  public Mat curMat;
  /**
   * When set before calcCell, tempShowMat receives a copy of the edge map with a rectangle drawn
   * around each grouped cell.
   */
  public boolean enableTempShow;
  public Mat tempShowMat;

  /**
   * Shared by every instance, so classification tasks from different decoders run on the same
   * pool.
   */
  private static ExecutorService threadPool = Executors.newCachedThreadPool();
  private Mat originalMat;
  private int rowCount;
  private int colCount;
  /**
   * Integer cell sizes, so pixels beyond colCount*cellWidth or rowCount*cellHeight belong to no
   * cell.
   */
  private int cellWidth;
  private int cellHeight;
  /**
   * One entry per grid cell, filled by calcCell and read by findArea for the group's angle.
   */
  private CellClassifierResult[][] results;
  //存储组号，没有的组号值为0
  private int[][] groupIds;
  //取最大的联通条形码组
  private HashMap<Integer, Integer> groupSizes;

  /**
   * Both mats are held as given, and preDeal rotates both in place when the image is portrait.
   */
  public CellDecoder(Mat processmat, Mat originalmat) {
    this.curMat = processmat;
    this.originalMat = originalmat;
  }

  /**
   * Needs preDeal first, because the grid counts and cell sizes are zero until then.
   */
  public void calcCell() {
    if (enableTempShow) {
      tempShowMat = curMat.clone();
    }
    Date startTime = new Date();

    results = new CellClassifierResult[rowCount][colCount];
    groupIds = new int[rowCount][colCount];
    ArrayList<Future<CellClassifierResult>> taskList = new ArrayList<Future<CellClassifierResult>>();
    //只有超过区块面积5%的区块才提交分类任务
    int blackAreaThreshold = (int) (cellHeight * cellWidth * 0.05);

    for (int rowId = 0; rowId < rowCount; rowId++) {
      for (int colId = 0; colId < colCount; colId++) {
        // A region of curMat rather than a copy, so each task reads the shared edge map.
        Mat subMat = new Mat(curMat, new Range(rowId * cellHeight, (rowId + 1) * cellHeight),
            new Range(colId * cellWidth, (colId + 1) * cellWidth));
        // With 40x40 cells the threshold is (int)(1600*0.05)=80, so a cell needs at least 81 edge
        // pixels before it is classified.
        if (Core.countNonZero(subMat) > blackAreaThreshold) {
          CellClassifierTask task = new CellClassifierTask(subMat, rowId, colId, cellWidth, cellHeight);
          Future<CellClassifierResult> result = threadPool.submit(task);
          taskList.add(result);
        } else {
          results[rowId][colId] = new CellClassifierResult(rowId, colId);
        }
      }
    }

    DL.i("CellDecoder", "total cell:" + rowCount * colCount + "  create CellClassifierTask count:" + taskList.size() + "  rate:" + taskList.size() / (double) (rowCount * colCount));

    // Waits on the futures in submission order, but each result is stored by its own row and
    // column.
    for (Future<CellClassifierResult> future : taskList) {
      try {
        CellClassifierResult result = future.get();
        results[result.rowId][result.colId] = result;
        if (result.isBar) {
          // Marks bar cells as occupied; step 2 overwrites the mark with a real group number,
          // which also starts at 1.
          groupIds[result.rowId][result.colId] = 1;
        }
      } catch (Throwable throwable) {
        SL.w("CellDecoder", "task error", throwable);
      }
    }

    Date taskEndTime = new Date();
    DL.i("CellDecoder", "CellClassifierTask total use totaltime:" + (taskEndTime.getTime() - startTime.getTime()));


    // 第2步 将联通的条形码区块 归到同一组
    CellClassifierResult emptyCellClassifierResult = new CellClassifierResult();
    ArrayList<ArrayList<Integer>> groups = new ArrayList<ArrayList<Integer>>();
    int groupAutoIncrease = 0;
    // Row-major order means the left, upper-left, upper and upper-right neighbours already hold
    // final labels when a cell is visited.
    for (int rowId = 0; rowId < rowCount; rowId++) {
      for (int colId = 0; colId < colCount; colId++) {
        CellClassifierResult current = results[rowId][colId];
        if (current.isBar) {
          //找到左边或者右上方有颜色的小方块，检查角度一致性。
          //左方
          CellClassifierResult left = (colId == 0) ? emptyCellClassifierResult : results[rowId][colId - 1];
          //左上方
          CellClassifierResult leftTop = (colId == 0 || rowId == 0) ? emptyCellClassifierResult : results[rowId - 1][colId - 1];
          //上方
          CellClassifierResult top = (rowId == 0) ? emptyCellClassifierResult : results[rowId - 1][colId];
          //右上方
          CellClassifierResult rightTop = (colId == colCount - 1 || rowId == 0) ? emptyCellClassifierResult : results[rowId - 1][colId + 1];

          int left_groupid = (colId == 0) ? 0 : groupIds[rowId][colId - 1];
          int leftTop_groupid = (colId == 0 || rowId == 0) ? 0 : groupIds[rowId - 1][colId - 1];
          int top_groupid = (rowId == 0) ? 0 : groupIds[rowId - 1][colId];
          int rightTop_groupid = (rowId == 0 || colId == colCount - 1) ? 0 : groupIds[rowId - 1][colId + 1];

          ArrayList<Integer> groupids = new ArrayList<Integer>();
          //左边
          if (left_groupid > 0 && Math.abs(left.angle - current.angle) <= 10) {
            groupids.add(left_groupid);
          }
          //左上方
          if (leftTop_groupid > 0 && Math.abs(leftTop.angle - current.angle) <= 10 && !groupids.contains(leftTop_groupid)) {
            groupids.add(leftTop_groupid);
          }
          //上边
          if (top_groupid > 0 && Math.abs(top.angle - current.angle) <= 10 && !groupids.contains(top_groupid)) {
            groupids.add(top_groupid);
          }
          //右上方
          if (rightTop_groupid > 0 && Math.abs(rightTop.angle - current.angle) <= 10 && !groupids.contains(rightTop_groupid)) {
            groupids.add(rightTop_groupid);
          }

          // Ids are tried in the order left, upper-left, upper, upper-right, and the first one
          // wins.
          if (groupids.size() == 0) {
            // 创建新组
            groupAutoIncrease++;
            groupIds[rowId][colId] = groupAutoIncrease;
          } else if (groupids.size() == 1) {
            groupIds[rowId][colId] = groupids.get(0);
          } else {
            // The cell takes the first id, and the pair of touching groups is recorded as
            // equivalent for step 3.
            groupIds[rowId][colId] = groupids.get(0);
            mergeIntoGroups(groups, groupids);
          }
        }
      }
    }

    // 第3步 统计每个组的方块数目，选取最大的 做后续处理
    HashMap<Integer, ArrayList<Integer>> groupIndex = buildGroupIndex(groups);
    groupSizes = new HashMap<Integer, Integer>();

    // Replaces each label with the smallest id in its equivalence set, then counts cells per final
    // id.
    for (int rowId = 0; rowId < rowCount; rowId++) {
      for (int colId = 0; colId < colCount; colId++) {
        int groupId = groupIds[rowId][colId];
        if (groupId != 0) {
          //查找真实组号
          if (groupIndex.containsKey(groupId)) {
            ArrayList<Integer> groups_table = groupIndex.get(groupId);
            // For example, the set [2,3,5] relabels cells of groups 3 and 5 as group 2.
            int realGroupid = Collections.min(groups_table);
            groupIds[rowId][colId] = realGroupid;
            groupId = groupIds[rowId][colId];
          }
          if (groupSizes.containsKey(groupId)) {
            groupSizes.put(groupId, groupSizes.get(groupId) + 1);
          } else {
            groupSizes.put(groupId, 1);
          }
        }
      }
    }
    DL.i("CellDecoder", "find connect group use time:" + (new Date().getTime() - taskEndTime.getTime()));


    DL.i("CellDecoder", "calcCell use totaltime:" + (new Date().getTime() - startTime.getTime()));

    //临时显示
    if (enableTempShow) {
      for (int rowId = 0; rowId < rowCount; rowId++) {
        for (int colId = 0; colId < colCount; colId++) {
          if (groupIds[rowId][colId] > 0) {
            Point p1 = new Point(cellWidth * colId, cellHeight * rowId);
            Point p2 = new Point(cellWidth * (colId + 1), cellHeight * (rowId + 1));
            // Integer division spreads grey levels, e.g. 3 groups and id 2 give 100+50*2=200.
            int temp = 100 + 150 / groupSizes.size() * groupIds[rowId][colId];
            Scalar color = new Scalar(temp % 255);
            Imgproc.rectangle(tempShowMat, p1, p2, color, 3);
          }
        }

      }
    }
  }

  /**
   * Depends on calcCell's groupSizes and groupIds, and returns false when no usable rectangle is
   * found.
   */
  public boolean findArea() {
    /*
      1.判断哪些是边框，收集边框的信息。取外部框出。
      2.矫正图像
       */

    Date findAreaStartTime = new Date();
    int maxGroupId = 0;
    int maxGroupSize = 0;
    // Only a strictly larger count replaces the current best, so among equal sizes the first one
    // seen in the map's key order is kept.
    for (int groupId : groupSizes.keySet()) {
      int groupSize = groupSizes.get(groupId);
      if (groupSize > maxGroupSize) {
        maxGroupSize = groupSize;
        maxGroupId = groupId;
      }
    }
    //用于最小外界框计算的点
    ArrayList<Point> points = new ArrayList<Point>();
    // Taken from the group's first cell in row-major order and used only in the log line.
    Double angle = null;

    for (int rowId = 0; rowId < rowCount; rowId++) {
      for (int colId = 0; colId < colCount; colId++) {
        if (groupIds[rowId][colId] == maxGroupId) {
          if (angle == null) {
            angle = results[rowId][colId].angle;
          }
          // rightTopGroupId reads the cell to the right and leftBottomGroupId the cell below; the
          // first column also sets leftBottomGroupId to 0.
          int leftGroupId = (colId == 0) ? 0 : groupIds[rowId][colId - 1];
          int rightTopGroupId = (colId == colCount - 1 || rowId == 0) ? 0 : groupIds[rowId][colId + 1];
          int topGroupId = (rowId == 0) ? 0 : groupIds[rowId - 1][colId];
          int leftBottomGroupId = (colId == 0 || rowId == rowCount - 1) ? 0 : groupIds[rowId + 1][colId];

          // Outer corners are added only where the cell lies on the group's edge, so interior
          // cells add nothing.
          if (leftGroupId != maxGroupId && topGroupId != maxGroupId) {
            points.add(new Point(cellWidth * colId, cellHeight * rowId));
          }
          if (leftGroupId != maxGroupId && leftBottomGroupId != maxGroupId) {
            points.add(new Point(cellWidth * colId, cellHeight * (rowId + 1)));
          }
          // The midpoint of an exposed left or right side adds a point between the corners.
          if (leftGroupId != maxGroupId) {
            points.add(new Point(cellWidth * colId, cellHeight * rowId + cellHeight / 2));
          }

          if (rightTopGroupId != maxGroupId && topGroupId != maxGroupId) {
            points.add(new Point(cellWidth * (colId + 1), cellHeight * rowId));
          }
          if (rightTopGroupId != maxGroupId && leftBottomGroupId != maxGroupId) {
            points.add(new Point(cellWidth * (colId + 1), cellHeight * (rowId + 1)));
          }
          if (rightTopGroupId != maxGroupId) {
            points.add(new Point(cellWidth * (colId + 1), cellHeight * rowId + cellHeight / 2));
          }

        }
      }
    }
    // No cell carries the chosen id, so there is nothing to fit.
    if (points.size() == 0) {
      SL.d("CellDecoder", "border points size is 0");
      return false;
    }
    MatOfPoint2f boxPoints = new MatOfPoint2f();
    boxPoints.fromList(points);
    RotatedRect minAreaRect = Imgproc.minAreaRect(boxPoints);
    // A zero side happens when all points are collinear, which would make the perspective
    // transform degenerate.
    if (minAreaRect.size.width == 0 || minAreaRect.size.height == 0) {
      SL.w("CellDecoder", "minAreaRect size is 0");
      return false;
    }

    //扩大区域
    double expandRate = 1.2;
    // Grows the box by 20% around its unchanged centre to include bars at the group's edge.
    minAreaRect.size.width *= expandRate;
    minAreaRect.size.height *= expandRate;

    //矫正

    DL.i("CellDecoder", "rotate angle:" + angle + "  minrectangle:" + minAreaRect.angle);

    Date warpPerspectiveStartTime = new Date();
    Point[] vertices = new Point[4];
    // The vertices come after the expansion, so they span the enlarged box.
    minAreaRect.points(vertices);
    //处理图与原图尺寸不同时，顶点按原图比例换算
    if (curMat.cols() != originalMat.cols()) {
      double scale = originalMat.cols() * 1.0 / curMat.cols();
      for (int i = 0; i < 4; i++) {
        vertices[i].x = vertices[i].x * scale;
        vertices[i].y = vertices[i].y * scale;
      }
    }
    Point dstTri[] = new Point[4];
    //逆时针转，获得目标点
    dstTri[0] = new Point(0, minAreaRect.size.height);//left_bottom
    dstTri[1] = new Point(0, 0);//left_top
    dstTri[2] = new Point(minAreaRect.size.width, 0);//top_right
    dstTri[3] = new Point(minAreaRect.size.width, minAreaRect.size.height);//right_bottom
    Mat warp_mat = org.opencv.imgproc.Imgproc.getPerspectiveTransform(new MatOfPoint2f(vertices), new MatOfPoint2f(dstTri));
    Mat warp_dstMat = new Mat();

    // The output keeps the rectangle's size in processed-image pixels, so the original region is
    // sampled down by the same factor.
    Imgproc.warpPerspective(originalMat, warp_dstMat, warp_mat, minAreaRect.size);
    curMat = warp_dstMat;

    DL.i("CellDecoder", "warpPerspective use time:" + (new Date().getTime() - warpPerspectiveStartTime.getTime()));

    // Transpose plus a flip around the x axis turns the image a quarter turn so the result is
    // landscape.
    if (curMat.cols() < curMat.rows()) {
      DL.i("CellDecoder", "after warpPerspective , width < height");
      Core.transpose(curMat, curMat);
      Core.flip(curMat, curMat, 0);
    }

    DL.i("CellDecoder", "findArea use totaltime:" + (new Date().getTime() - findAreaStartTime.getTime()));
    return true;
  }

  //忽略了参数校验
  private static HashMap<Integer, ArrayList<Integer>> buildGroupIndex(ArrayList<ArrayList<Integer>> groups) {
    // Maps every id to the equivalence list that holds it, so min() over that list yields the
    // label used in step 3.
    HashMap<Integer, ArrayList<Integer>> map = new HashMap<Integer, ArrayList<Integer>>();
    for (ArrayList<Integer> arrayList : groups) {
      for (Integer value : arrayList) {
        // The lists are kept disjoint by mergeIntoGroups, and this check keeps the first list if
        // an id repeats.
        if (!map.containsKey(value)) {
          map.put(value, arrayList);
        }
      }
    }
    return map;
  }


  /**
   * Ids are appended to the first existing set that shares any id. Otherwise a new set is created.
   * Any other existing sets that share an id are joined into that first set as well.
   */
  private static void mergeIntoGroups(ArrayList<ArrayList<Integer>> groups, ArrayList<Integer> groupIds) {
    //判断有哪些行的id存在
    ArrayList<Integer> target = null;
    // For example, groups [[2,3],[5,6]] with ids [3,5] end as [[2,3,5,6]], with [2,3] as the
    // target.
    for (int i = 0; i < groups.size(); i++) {
      ArrayList<Integer> ids = groups.get(i);
      boolean shares = false;
      for (int groupid : groupIds) {
        if (ids.contains(groupid)) {
          shares = true;
          break;
        }
      }
      if (!shares) {
        continue;
      }
      if (target == null) {
        target = ids;
      } else {
        for (int id : ids) {
          if (!target.contains(id)) {
            target.add(id);
          }
        }
        // The merged set is removed, and stepping i back keeps the next set from being skipped.
        groups.remove(i);
        i--;
      }
    }
    //没有找到则，新增
    if (target == null) {
      // A copy is stored so later edits to the caller's list do not change the group.
      groups.add(new ArrayList<Integer>(groupIds));
    } else {
      //将id和原来的id合并
      for (int id : groupIds) {
        if (!target.contains(id)) {
          target.add(id);
        }
      }
    }
  }

  /**
   * Must run before calcCell, since it sets the grid counts and cell sizes that calcCell relies
   * on.
   */
  public void preDeal() {
    Date preDealStartTime = new Date();
    // The processed and original images are rotated together so findArea's scaled corners still
    // line up.
    if (curMat.cols() < curMat.rows()) {
      Core.transpose(curMat, curMat);
      //0沿X轴翻转(垂直翻转)
      // 1沿Y轴翻转(水平翻转)
      // -1沿X轴和Y轴翻转(水平垂直翻转)
      Core.flip(curMat, curMat, 0);

      Core.transpose(originalMat, originalMat);
      Core.flip(originalMat, originalMat, 0);
      DL.i("CellDecoder", "preDeal do flip");
    }
    //过于大的话会压缩
    if (curMat.cols() > 800) {
      double rate = curMat.cols() / 800.0;
      int height = (int) (curMat.rows() / rate);
      Imgproc.resize(curMat, curMat, new Size(800, height));
    }

    // The longer side gets 20 cells, e.g. 800x600 gives 20 columns and 20*600/800=15 rows, each
    // cell 40x40.
    if (curMat.cols() > curMat.rows()) {
      colCount = 20;
      rowCount = colCount * curMat.rows() / curMat.cols();
    } else {
      rowCount = 20;
      colCount = rowCount * curMat.cols() / curMat.rows();
    }

    cellWidth = curMat.cols() / colCount;
    cellHeight = curMat.rows() / rowCount;
    DL.i("CellDecoder", "widthboxnum:" + colCount + "  heightboxnum:" + rowCount + "  wslice:" + cellWidth + "  hslice:" + cellHeight);

    Date testStartTime = new Date();

    // A light blur suppresses pixel noise before edge detection.
    Imgproc.GaussianBlur(curMat, curMat, new Size(3, 3), 0.0);

    Date testEndTime = new Date();
    DL.i("CellDecoder", "GaussianBlur use:" + (testEndTime.getTime() - testStartTime.getTime()));

    // After this, curMat holds only the Canny edge pixels that calcCell counts per cell.
    Imgproc.Canny(curMat, curMat, 75.0, 150.0);
    DL.i("CellDecoder", "Canny use:" + (new Date().getTime() - testEndTime.getTime()));

    DL.i("CellDecoder", "preDeal total use:" + (new Date().getTime() - preDealStartTime.getTime()));
  }
}
