/*
 * Picks each tree row's icon and tooltip. For leaves, it reads the node's FileInfo: the file type
 * chooses among four icon groups, and whether the file exists chooses between a pair. Indexes 0 to
 * 3 are for existing files and 4 to 7 for missing ones, always the existing index plus 4. Leaves
 * show their path as tooltip. Other nodes show their user object's string.
 */
package com.garridex.calnero.form.project.pviewer;

import com.garridex.calnero.form.project.pmodel.FileInfo;
import com.garridex.calnero.form.project.resource.ImageFactory;
import com.garridex.calnero.form.project.resource.ImageResource;

import java.awt.Color;
import java.awt.Component;
import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ProjectTreeCellRenderer extends DefaultTreeCellRenderer
{

  public Component getTreeCellRendererComponent( JTree tree, Object value,
    boolean selected, boolean expanded, boolean leaf, int row,
    boolean hasFocus )
  {
    // The tree image resource is fetched again on every render call.
    ImageResource imageResource = ImageFactory.getTreeImageResource( );
    Component comp = super.getTreeCellRendererComponent( tree, value, selected,
      expanded, leaf, row, hasFocus );
    if(selected)
    {
      // Selected rows get a blue background on top of the default renderer's styling.
      comp.setBackground( Color.blue );
    }
    if(leaf)
    {
      // Every leaf must carry a FileInfo user object, or the cast fails.
      Object obj = ((DefaultMutableTreeNode) value).getUserObject( );
      FileInfo nodeObj = (FileInfo) obj;
      String fileType = nodeObj.getFileType( );
      String toolTip = nodeObj.getPath( );
      File file = nodeObj.getFile( );
      
      // Type matching ignores case, so "java" and "JAVA" choose the same icon.
      if(fileType.equalsIgnoreCase( "JAVA" ))
      {
        if(file.exists( ))
        {
          setIcon( imageResource.getIcon( 0 ) );
        }
        else
        {
          setIcon( imageResource.getIcon( 4 ) );
        }
        
      }
      else if(fileType.equalsIgnoreCase( "JSP" )
        || fileType.equalsIgnoreCase( "XML" )
        || fileType.equalsIgnoreCase( "ASP" )
        || fileType.equalsIgnoreCase( "HTML" )
        || fileType.equalsIgnoreCase( "HTM" ))
      {
        if(file.exists())
        {
          setIcon( imageResource.getIcon( 1 ) );
        }
        else
        {
          setIcon( imageResource.getIcon( 5 ) );
        }
      }
      else if(fileType.equalsIgnoreCase( "GIF" )
        || fileType.equalsIgnoreCase( "JPG" )
        || fileType.equalsIgnoreCase( "JPEG" ))
      {
        if(file.exists( ))
        {
          setIcon( imageResource.getIcon( 2 ) );
        }
        else
        {
          setIcon( imageResource.getIcon( 6 ) );
        }
        
      }
      else
      {
        // Types not listed above, for example "txt", fall back to icons 3 and 7.
        if(file.exists( ))
        {
          setIcon( imageResource.getIcon( 3 ) );
        }
        else
        {
          setIcon( imageResource.getIcon( 7 ) );
        }
      }
      setToolTipText( toolTip );
    }
    else
    {
      Object obj = ((DefaultMutableTreeNode) value).getUserObject( );
      String toolTip = obj.toString( );
      setToolTipText( toolTip );
    }
    return comp;
  }
}
