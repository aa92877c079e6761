/*
 * A text field whose document accepts an insert only if the whole inserted string parses as an int
 * and the current text is shorter than cols bytes. The length test runs before the insert, so with
 * cols 3 and text "12", pasting "345" is accepted and gives "12345". A lone "-" is rejected
 * because it does not parse as an int.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class NumberTextField extends JTextField
{
    int cols = 0;
    public NumberTextField()
    {
        this(1);
    }

    public NumberTextField(int cols)
    {
        super(cols);
        this.cols = cols;
    }

    public Document createDefaultModel()
    {
        return new NumberDocument(this);
    }

    class NumberDocument extends PlainDocument
    {
        JTextField field;

        NumberDocument(JTextField textField)
        {
            field = textField;
        }

        /**
         * A null string is ignored. A rejected insert is dropped silently, without an exception.
         */
        public void insertString(int offs,String str,AttributeSet a)
            throws BadLocationException
        {
           if(str == null)
            return;

           boolean isNUM = true;
           try
            {
              Integer.parseInt(str);

            }
           catch (NumberFormatException ne)
            {
              isNUM = false;
            }
           if (isNUM && field.getText().getBytes().length < cols)
              super.insertString(offs,str,a);
       }
    }
}
