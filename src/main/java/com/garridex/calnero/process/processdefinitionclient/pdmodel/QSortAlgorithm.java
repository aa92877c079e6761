/*
 * Sorts an int array ascending in place by recursive quicksort, partitioning each range around its
 * middle element.
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

/**
 * Quick sort implementation
 */
public final class QSortAlgorithm {
    private static void quickSort(int a[], int low, int high) {
        int i = low, j = high;
        int tmp,pivot;
        if (high > low) {
            // For low 0 and high 4 the pivot is a[2].
            pivot = a[(low + high) / 2];
            // partition
            while (i <= j) {
                 while (i<high && a[i] < pivot) i++;
                 while (j>low && a[j] > pivot) j--;
                // Moving both indexes after each swap means values equal to the pivot can land on
                // either side.
                if (i <= j) {
                    tmp = a[i];
                    a[i] = a[j];
                    a[j] = tmp;
                    i++;
                    j--;
                }
            }
            // recursion
            if (low < j) quickSort(a, low, j);
            if (i < high) quickSort(a, i, high);
        }
    }

    private static void swap(int a[], int i, int j) {
        int T;
        T = a[i];
        a[i] = a[j];
        a[j] = T;
    }

    public static void sort(int i[]) {
        // An empty array gives high -1, so nothing is sorted.
        quickSort(i, 0, i.length-1);
    }
}
