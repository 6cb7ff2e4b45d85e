/*
 * Splits an input list into batches of batchCount items and runs the subclass's apply on each
 * batch in a fixed thread pool. Whatever each batch returns is collected in batch order. execute
 * creates the pool, submits every batch, shuts the pool down, then blocks on each Future in turn.
 * Failures in apply or while waiting go through BestKit.runSafely instead of propagating. The
 * result list is cleared and refilled by each execute, and getResult hands out that same list.
 */
package com.ixvoro.android.kit.tool.task;

import com.ixvoro.android.kit.core.BestKit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * * 通用多线程任务工具类
 * <pre>
 * 此任务为多线程同时执行任务。
 * 各批次在线程池中执行，调用线程等待全部完成，内部已经安全处理异常。
 *
 */
public abstract class TaskKit<I, O> {

    /**
     * Pool size; execute does nothing unless this is above zero.
     */
    private final int threads;
    /**
     * Items per batch; execute also requires this above zero, which keeps createFutures from
     * dividing by zero.
     */
    private final int batchCount;
    /**
     * A copy of the caller's list, so later changes to that list do not alter the batches; a null
     * list leaves it empty.
     */
    private final List<I> list = new ArrayList<>();
    private final List<O> result = new ArrayList<>();

    /**
     * 构造
     *
     * @param threads    线程数
     * @param batchCount 单批次执行数
     * @param list       处理队列
     */
    public TaskKit(int threads, int batchCount, List<I> list) {
        this.threads = threads;
        this.batchCount = batchCount;
        if (list != null) {
            this.list.addAll(list);
        }
    }

    /**
     * 构造
     *
     * @param batchCount 单批次执行数
     * @param list       处理队列
     */
    public TaskKit(int batchCount, List<I> list) {
        // Defaults to two worker threads.
        this(2, batchCount, list);
    }

    private List<Future<O>> createFutures() {
        // Each execute builds a new pool.
        ExecutorService executorService = Executors.newFixedThreadPool(threads);
        List<Future<O>> futures = new ArrayList<>();
        // 分批执行
        int count = list.size() % batchCount == 0 ? list.size() / batchCount : list.size() / batchCount + 1;
        // The batch count is a ceiling division: 10 items with batchCount 3 gives 4 batches.
        for (int index = 0; index < count; index++) {
            final List<I> subList;
            // The last batch takes the remainder; in that example it is subList(9, 10), one item.
            // Sub-lists are views of the internal list, not copies.
            if (index == count - 1) {
                subList = list.subList(index * batchCount, list.size());
            } else {
                subList = list.subList(index * batchCount, (index + 1) * batchCount);
            }
            Callable<O> callable = new Callable<O>() {
                @Override
                public O call() {
                    // runSafely wraps apply, so an exception in one batch is handled by BestKit
                    // instead of failing its Future.
                    return kit().runSafely(new Callable<O>() {
                        @Override
                        public O call() {
                            return apply(subList);
                        }
                    });
                }
            };
            futures.add(executorService.submit(callable));
        }
        // shutdown still runs the batches already submitted but accepts no new ones, so the
        // threads end once the work is done.
        executorService.shutdown();
        return futures;
    }

    /**
     * 执行任务
     *
     * @param subList 处理子队列
     * @return 处理结果
     */
    public abstract O apply(List<I> subList);

    /**
     * 执行
     *
     * @return TaskKit<I, O> 对象
     */
    public final TaskKit<I, O> execute() {
        if (!list.isEmpty() && threads > 0 && batchCount > 0) {
            // Clearing first keeps a repeated execute from adding to the previous results.
            result.clear();
            kit().runSafely(new Callable<Object>() {
                @Override
                public Object call() {
                    // Futures are awaited in submission order, so results line up with batches
                    // even if later batches finish first.
                    for (final Future<O> future : createFutures()) {
                        result.add(kit().runSafely(new Callable<O>() {
                            @Override
                            public O call() throws InterruptedException, ExecutionException {
                                // Blocks the calling thread until this batch is done.
                                return future.get();
                            }
                        }));
                    }
                    return null;
                }
            });
        }
        return this;
    }

    /**
     * 获取任务结果
     *
     * @return result List<O>
     */
    public final List<O> getResult() {
        // Returns the internal list itself, which the next execute clears and refills.
        return result;
    }

    /**
     * 获取 BestKit 对象
     *
     * @return BestKit对象
     */
    protected BestKit kit() {
        return BestKit.get();
    }

}
