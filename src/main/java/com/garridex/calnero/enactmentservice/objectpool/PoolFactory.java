/*
 * Keeps one shared factory that builds four object pools, for process, activity, work item and
 * query control objects, plus a thread pool, all sized from configuration. initPool must run
 * before the getters return anything but null; clear drops the four object pools but keeps the
 * thread pool.
 */
package com.garridex.calnero.enactmentservice.objectpool;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.threadpool.ThreadPool;

import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * The PoolFactory is responsible to create various types of pools:
 * initPool - creates the control object pools and the thread cache
 * clear - clears the pool store
 * getInstance - returns the shared factory instance
 */
public class PoolFactory {
    private  static  PoolFactory pFactory = null;
    private  GenericObjectPool processControlPool =null;
    private  GenericObjectPool activityControlPool = null;
    private  GenericObjectPool workItemControlPool = null;
    private  GenericObjectPool queryControlPool = null;
    private  ThreadPool threadcache = null;

    protected PoolFactory() {
    	
    }

	/**
	 * Returns the shared factory instance, creating it on first use
	 * @return PoolFactory
	 */
    public static  PoolFactory  getInstance(){

        // Creates the single instance on first call; later calls return the same object, along
        // with any pools it already holds.
        if(pFactory == null){
            pFactory = new PoolFactory();
        }
        return pFactory;
    }

	/**
	 * Creates the object pools and the thread cache
	 */
    public  void initPool() throws OperateException{
    	int maxActive = 100;
    	int cacheSize = 100;
    	PropertyService ps = PropertyService.getPropertyService();
    	// Integer.parseInt throws NumberFormatException if a property is missing or not numeric,
    	// and that happens before any pool is built.
    	maxActive = Integer.parseInt(ps.getProperty("ObjectPoolMaxSize"));//取得对象池的大小
    	cacheSize = Integer.parseInt(ps.getProperty("ThreadCacheSize"));//取得线程缓存池的大小
		PoolableProcessControlFactory poolableProcessControlFactory =
			new PoolableProcessControlFactory();
		// Arguments follow commons-pool's GenericObjectPool: at most maxActive borrowed objects,
		// block when exhausted (action 1) with no timeout (-1), keep up to maxActive idle, and
		// validate on both borrow and return, so for example an ActivityControl still holding an
		// activityImpl fails validateObject.
		processControlPool =
			new GenericObjectPool(poolableProcessControlFactory,
									  maxActive, (byte) 1, -1, maxActive, true, true);

		PoolableActivityControlFactory poolableActivityControlFactory =
			new PoolableActivityControlFactory();
		activityControlPool =
			new GenericObjectPool(poolableActivityControlFactory,
									  maxActive, (byte) 1, -1, maxActive, true, true);

		PoolableWorkItemControlFactory poolableworkItemControlFactory =
			new PoolableWorkItemControlFactory();
		workItemControlPool =
			new GenericObjectPool(poolableworkItemControlFactory,
									  maxActive, (byte) 1, -1, maxActive, true, true);
	
		PoolableQueryControlFactory poolableQueryControlFactory =
			new PoolableQueryControlFactory();
		queryControlPool =
			new GenericObjectPool(poolableQueryControlFactory,
									  maxActive, (byte) 1, -1, maxActive, true, true);
		// Sized by ThreadCacheSize, independently of the object pools.
		threadcache = new ThreadPool(cacheSize);
    }

    /**
     * Clear the Factory
     */
    public void clear(){
        // The thread cache is not reset, so getThreadPool still returns it after clear.
        processControlPool = null;
        activityControlPool = null;
        workItemControlPool = null;
        queryControlPool = null;
    }

    public GenericObjectPool getProcessControlPool(){
    	return processControlPool;
    }

    public GenericObjectPool getActivityControlPool(){
    	return activityControlPool;
    }

    public GenericObjectPool getWorkItemControlPool(){
    	return workItemControlPool;
    }
    
    public GenericObjectPool getQueryControlPool(){
    	return queryControlPool;
    }
    
    public ThreadPool getThreadPool(){
    	return threadcache;
    }

}
