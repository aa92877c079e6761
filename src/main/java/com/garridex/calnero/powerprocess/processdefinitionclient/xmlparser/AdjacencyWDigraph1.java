package com.garridex.calnero.powerprocess.processdefinitionclient.xmlparser;

import java.util.Iterator;
import java.util.Set;

import powerx.util.Util;

/**
 * Adjacency matrix implementation of a directed graph.
 */
public  class  AdjacencyWDigraph1

{	
	int vertexCount;    // number of vertices
    int edgeCount;      // number of edges
    int matrixSize;     //矩阵行列数
    Object[][] matrix;  // 邻接矩阵
    Object[][] rowSub;  // 子矩阵
    Object[][] reduced; // 子矩阵  
	/**
		 * 创建邻接矩阵
		 * @param theVertices 点的个数
		 * @param size 矩阵的行数和列数
		 * @param edgeCount 边的条数
		 */
	public  AdjacencyWDigraph1(int theVertices,int size,int edgeCount){
		if (theVertices < 0)
            throw new IllegalArgumentException(
                               "number of vertices must be >= 0");
        this.vertexCount = theVertices;
        matrix = new Object[size][size];
        this.edgeCount = edgeCount;
        this.matrixSize=size;
        this.rowSub=new Object[vertexCount][matrixSize];
        this.reduced = new Object[vertexCount][vertexCount];
        createEdge();
        putEdge();
        output();
	}


    public int vertices() { return vertexCount; }

    public int edges() { return edgeCount; }
    
    private boolean hasEdge(Object cell) {
    	return cell != null && !cell.equals(0);
    }

    public boolean  existsEdge(int i,int j){
    	if (i < 1 || j < 1 || i > vertexCount || j > vertexCount 
                || !hasEdge(matrix[i][j]))
    		return(false);
    	else
    		return(true);
    	
    }
    /**
	 * 创建邻接矩阵，所有元素置0
	 */
	
	
 public void createEdge() {
		// Every cell must hold a number, because deletetransition parses each one with toString
		// and would fail on null.
		for (int i = 0; i < matrixSize; i++) {
			for (int j = 0; j < matrixSize; j++) {
				matrix[i][j] = 0;
			}
		}
		
		for (int i = 0; i < vertexCount; i++) {
			for (int j = 0; j < vertexCount; j++) {
				reduced[i][j] = 0;
			}
		}
		
		for (int i = 0; i < vertexCount; i++) {
			for (int j = 0; j < matrixSize; j++) {
				rowSub[i][j] = 0;
			}
		}
 }
 /**
  * 根据juzhen1HashMap填充邻接矩阵并打印
  */
 public void putEdge() {
		// Each key is a source vertex and its value the target, so a source can have only one
		// recorded edge; at most edgeCount entries are read.
		Set juzhen1=Xml2Database.juzhen1HashMap.keySet();
		Iterator tmpiterator=juzhen1.iterator();
		String pointtmp = "";
		for(int i=1;i<=edgeCount;i++){
			if(tmpiterator.hasNext()){
				pointtmp=(String)tmpiterator.next();
				// Keys and values must be decimal strings no larger than size - 1, or parsing or
				// indexing throws.
				int n = Integer.parseInt(pointtmp);
				int nn=Integer.parseInt(Xml2Database.juzhen1HashMap.get(pointtmp));
				Util.println("输出"+n);
				Util.println("输出"+nn);
	          //有向图
	            matrix[n][nn] = 1;
			}else{
				break;
			}
		}
      for (int m=0;m<matrixSize;m++) {
         for (int n=0;n<matrixSize;n++) {
            System.out.print(matrix[m][n] + " ");
         }
         System.out.println();
      }
      deletetransition();
	}
 
/**
 *统计出度为0的点的入度
 */
 public void deletetransition(){
	    int  countrow  = 0;
	    int  countcolomun = 0;
	    //计算行
	   for (int i = 0; i  < matrixSize; i++){
		    countrow=0;
		   for (int j = 0; j <  matrixSize; j++){
			   countrow=countrow+Integer.parseInt(matrix[i][j].toString());  
		   }
           if(countrow==0){
       		countcolomun=0;
       		for(int k=0;k<matrixSize;k++){
       			countcolomun=countcolomun+Integer.parseInt(matrix[k][i].toString());
       		}
       	    	 
          } 
       }
	    
  }
    /**
     * Removes edge (i,j) if it is in this graph.
     */
    public void removeEdge(int i, int j)
    {
        if (i < 1 || j < 1 || i > vertexCount || j > vertexCount 
                || !hasEdge(matrix[i][j]))
            // no such edge
            return;
        // Null marks the removed edge, so after this call deletetransition would fail parsing that
        // cell.
        matrix[i][j] = null;
        edgeCount--;
    }

    /** 
     * Not supported; always throws NoSuchMethodError.
     */
    public int degree(int i)
    {
        throw new NoSuchMethodError();
    }

    /** 
     * Returns the out-degree of vertex i.
     * @throws IllegalArgumentException when i is not between 1 and 
     *                                  number of vertices
     */
    public int outDegree(int i)
    {    
        if (i < 1 || i > vertexCount)
            throw new IllegalArgumentException("no vertex " + i);

        int sum = 0;
        // Only indices 1 to vertexCount are counted; row and column 0 are skipped.
        for (int j = 1; j <= vertexCount; j++)
        {
            if (hasEdge(matrix[i][j]))
                sum++;
        }

        return sum;
    }

    /** 
     * Returns the in-degree of vertex i.
     * @throws IllegalArgumentException when i is not between 1 and 
     *                                  number of vertices
     */
    public int inDegree(int i)
    {    
        if (i < 1 || i > vertexCount)
            throw new IllegalArgumentException("no vertex " + i);

        int sum = 0;
        for (int j = 1; j <= vertexCount; j++)
        {
            if (hasEdge(matrix[j][i]))
                sum++;
        }

        return sum;
    }
    /**
	 * 输出子矩阵
	 */
    public void output () {
		for (int i = 0; i < vertexCount; i++) {
			for (int j = 0; j < vertexCount; j++) {
				System.out.print(reduced[i][j] + " ");
			}
			System.out.println();
		}
	}
    
    /**
     * Return iterator for vertices adjacent to i.
     *     Throws IllegalArgumentException when i is not between 1
     *         and number of vertices
     *     next returns 1 while more adjacent vertices follow, 2 for the
     *         last one and -1 when there are no more adjacent vertices.
     */
    public Iterator iterator(int i)
    {    
        if (i < 1 || i > vertexCount)
            throw new IllegalArgumentException("no vertex " + i);
        return new VertexIterator(i);
    }
    
    // inner class to implement an iterator
    private class VertexIterator implements Iterator
    {
        private int vertex;
        private int nextVertex;
        
        // constructor
        public VertexIterator(int i)
        {
            vertex = i;
            // find first vertex
            for (int j = 1; j <= vertexCount; j++)
                if (hasEdge(matrix[vertex][j]))
                {
                    nextVertex = j;
                    return;
                }
            // vertexCount + 1 is the exhausted marker that hasNext checks.
            nextVertex = vertexCount + 1; // no vertex found
        }

        public boolean hasNext()
        {return nextVertex <= vertexCount;}
        
        /**
         * Returns a status code rather than the vertex number: 1 when another neighbour follows, 2
         * for the last one, -1 after the end.
         */
        public Object next()
        {
            if (nextVertex <= vertexCount)
            {
                int u = nextVertex;
                // find next vertex
                for (int j = u + 1; j <= vertexCount; j++)
                    if (hasEdge(matrix[vertex][j]))
                    {
                        nextVertex = j;
                        return 1;
                    }
                nextVertex = vertexCount + 1; // no next vertex
                // the last vertex was reached
                return 2; 
            }
            else return -1;
        }

        public void remove()
        {throw new UnsupportedOperationException();}
    }

	

}
