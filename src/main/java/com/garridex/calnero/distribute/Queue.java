/*
 * Hands objects between threads in first-in, first-out order. Put adds at the head of a linked
 * list and wakes waiting threads; get blocks until the list is non-empty, then takes from the
 * tail. All methods lock the queue instance, which is also the monitor get waits on.
 */
package com.garridex.calnero.distribute;

import java.util.LinkedList;

/**
 * 非阻塞队列,添加元素可立刻返回.当队列中无任何元素,去队列将阻塞,直到有元素添到队列为止.
 * <p/>
 * <p>关键字/关键词: 队列的添加与取出.</p>
 * <p>功能/用法: 可用于需要对List进行先进先出操作的场合,不适于随机存取.
 * <p/>
 */


public class Queue{

  public Queue(){
      mList=new LinkedList();
  }

  /**
   * 取对象.若无任何对象,将会阻塞,直到有对象存入
   *
   * @return 队列中的对象.
   */
  public synchronized Object get(){
      // This loops rather than testing once because notifyAll wakes every waiter and another
      // thread may empty the list first; interrupts are ignored and waiting resumes.
      while(mList.size()==0){
          try{
              wait();
          }catch(InterruptedException e){
          }
      }
      return mList.removeLast();
  }

  /**
   * 放对象到缓冲
   */
  public synchronized void put(Object obj){

      if(obj==null)
          return;
      // Adding at the head and removing from the tail keeps FIFO order: put(a), then put(b), then
      // get returns a.
      mList.addFirst(obj);
      notifyAll(); // 广播,唤醒所有等待线程去取对象.
  }

  /**
   * 取缓冲中的对象队列大小.
   */
  public synchronized int size(){
      return mList.size();
  }
  
  public synchronized boolean isEmpty(){
      if(mList.size()==0)
          return true;
      else
          return false;
  }
  
  public synchronized void clear(){
      mList.clear();
  }

  private LinkedList mList; // 用于存放对象
}
