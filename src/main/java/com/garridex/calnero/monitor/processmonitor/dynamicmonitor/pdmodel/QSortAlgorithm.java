/*
 * Sorts an int array into ascending order in place with a recursive quicksort. sort passes the
 * whole index range, and QuickSort partitions around the middle element's value, using swap, then
 * recurses on each side.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel;

/**
 ** 注释：
 *  快速排序
 ***********************************/
public final class QSortAlgorithm {
      private static void QuickSort(int[] SortArray, int Low, int High)
      {
          int i, j, index;
          i = Low;
          j = High;
          if ( Low < High )
          {
              // The pivot is the value at the midpoint, so Low 0 and High 5 pick SortArray[2].
              index = SortArray[( Low+ High ) / 2];

              while(i<=j)
              {
                  while ((i < High) && (SortArray[i] < index))
                      ++i;
                  while ((j > Low) && (SortArray[j] > index) )
                      --j;
                  // When i equals j the element swaps with itself, but both indexes still move so
                  // the loop ends.
                  if ( i <= j )
                  {
                      swap(SortArray, i, j);
                      i++;
                      j--;
                  }
              }
              // Recurse only when a side holds at least two elements.
              if ( Low < j )
                  QuickSort(SortArray, Low, j);
              if ( i < High )
                  QuickSort(SortArray, i, High);
          }
       }



      private static void swap(int[] SortArray, int a, int b) {
          int t = SortArray[ a ];
          SortArray[ a ] = SortArray[ b ];
          SortArray[ b ] = t;
      }



      public static void sort(int[] array){
            // An empty array gives High -1, so Low < High fails and nothing is done.
            QuickSort(array,0,array.length-1);
      }


}
