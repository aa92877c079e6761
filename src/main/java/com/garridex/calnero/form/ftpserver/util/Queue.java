/*
 * Thread-safe FIFO queue: put adds at the head and get removes from the tail, so items leave in
 * arrival order; in wait mode get blocks until put notifies.
 */
package com.garridex.calnero.form.ftpserver.util;

import java.util.LinkedList;

public class Queue {

   private LinkedList mList = new LinkedList();
   private boolean mbWait;
   public Queue(boolean wait) {
      mbWait = wait;
   }

   public synchronized Object get() {
      if (mbWait) {
         // The loop rechecks after each wake-up because notifyAll wakes every waiting getter.
         while (mList.size() == 0) {
            try {
               wait();
            } catch (InterruptedException e) {
               // Null here can only mean interrupted, since put rejects null elements.
               return null;
            }
         }

         return mList.removeLast();
      } else {
         return mList.removeLast();
      }

   }

   public synchronized void put(Object obj) {
      if (obj == null) {
         throw new NullPointerException("Queue element cannot be null");
      }
      mList.addFirst(obj);
      notifyAll();
   }

   public synchronized int size() {
      return mList.size();
   }

   public synchronized boolean isEmpty() {
      return mList.size() == 0;
   }

   public synchronized void clear() {
      mList.clear();
   }
}
