/*
 * Restyles the current selection of the HTML design view in both the form model and the styled
 * document. Selection offsets are mapped to a paragraph and an element index through
 * ModelController. getFirstStyle then loads the six style fields from the first text-bearing
 * element, and getStyleStatus blanks any field that differs elsewhere in the range. That order
 * matters, because the second pass compares against the values the first pass leaves in the shared
 * fields. If the FontPanel dialog is confirmed, each TextElement or FontElement in the range is
 * replaced by a FontElement with the chosen style and the same text. updateStyle then applies
 * matching character attributes to the document and re-lays out the view.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.FontElement;
import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.ModelController;
import com.garridex.calnero.wfclient.formtool.design.model.TextElement;
import com.garridex.calnero.wfclient.formtool.design.view.ViewController;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.TextAction;

public class FontAction extends TextAction {
    /**
     * Both controllers are shared instances obtained once per action; the model supplies paragraph
     * and element structure, and the view supplies the text pane and its selection.
     */
    ModelController mController = ModelController.instance();
    ViewController vController = ViewController.instance();

    //取选择项第一个字符存在的样式来定出所有字符的默认样式，如有属性值不一致则被清空。
    String name = "";
    String size = "";
    String color = "";
    /**
     * These initial values are never shown, because getFirstStyle overwrites all six fields before
     * the dialog is filled.
     */
    boolean bold = true;
    boolean italic = true;
    boolean underline = true;

    public FontAction() {
        super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.73"));
    }

    public void actionPerformed(ActionEvent e) {
        // With nothing selected the action does nothing and no dialog appears.
        if (vController.getHTMLView().getSelectedText() == null)
            return;

        int startPos = vController.getHTMLView().getSelectionStart();
        int endPos = vController.getHTMLView().getSelectionEnd();

        // An end element index is exclusive: loops below run from startElem up to but not
        // including endElem.
        int startPara = mController.getCaretParagraph(startPos);
        int startElem = mController.getCaretElement(startPos);
        int endPara = mController.getCaretParagraph(endPos);
        int endElem = mController.getCaretElement(endPos);

        // Returns early when no TextElement or FontElement lies in the range, so no dialog appears
        // for a selection without text.
        if (!getFirstStyle(startPara, startElem, endPara, endElem))
            return;
        // Must follow getFirstStyle; it compares every text-bearing element against the baseline
        // that call stored in the fields.
        getStyleStatus(startPara, startElem, endPara, endElem);

        FontPanel mess = new FontPanel();
        // Mixed attributes arrive here as empty strings or false, so the dialog shows them blank
        // or unchecked.
        mess.initInputArea(name, size, color, bold, italic, underline);

        // Cancelling or closing the dialog leaves both the model and the document unchanged.
        if (!popupPanel(mess))
            return;

        if (startPara == endPara) {//All in one paragraph
            for (int i = startElem; i < endElem; i++) {
                // Each replacement removes one element and inserts one at the same index, so the
                // indices of later elements in the loop still point at the same places.
                replaceFont(startPara, i, mess);
            }
        } else {
            //first paragraph
            for (int i = startElem; i < mController.getElementCountOfParagraph(startPara); i++) {
                // First paragraph: from the start element to the end of that paragraph.
                replaceFont(startPara, i, mess);
            }

            //last paragraph
            for (int i = 0; i < endElem; i++) {
                // Last paragraph: from its first element up to, but not including, the end
                // element.
                replaceFont(endPara, i, mess);
            }

            //paragraphs in the middle
            for (int p = startPara + 1; p < endPara; p++) {
                for (int i = 0; i < mController.getElementCountOfParagraph(p); i++) {
                    // Paragraphs strictly between the first and last are restyled in full.
                    replaceFont(p, i, mess);
                }
            }
        }

        // The model is already updated here; this pass brings the on-screen character attributes
        // into line with it.
        updateStyle(mess, vController.getHTMLView(), startPos, endPos);
    }

    //get first style of any element
    private boolean getFirstStyle(int startPara, int startElem, int endPara, int endElem) {
        // Set once a text-bearing element is found; every loop stops at that element.
        boolean has_text = false;

        // The first match stops the search; for a FontElement spanning the whole range, its own
        // six attributes become the baseline.
        if (startPara == endPara) {//All in one paragraph
            for (int i = startElem; i < endElem; i++) {
                FormElement elem = mController.getElement(startPara, i);
                // Plain text carries no font settings, so the baseline is empty strings and false.
                if (elem instanceof TextElement) {
                    name = "";
                    size = "";
                    color = "";
                    bold = false;
                    italic = false;
                    underline = false;
                    has_text = true;
                    break;
                } else {
                    if (elem instanceof FontElement) {
                        name = ((FontElement) elem).getFontName();
                        size = ((FontElement) elem).getFontSizeString();
                        color = ((FontElement) elem).getFontColorString();
                        bold = ((FontElement) elem).isFontBold();
                        italic = ((FontElement) elem).isFontItalic();
                        underline = ((FontElement) elem).isFontUnderline();
                        has_text = true;
                        break;
                    } else {
                        // Elements that are neither text nor font, such as other form controls,
                        // are skipped.
                        continue;
                    }
                }
            }
        } else {//Not in one paragraph
            //first paragraph
            for (int i = startElem; i < mController.getElementCountOfParagraph(startPara); i++) {
                FormElement elem = mController.getElement(startPara, i);
                if (elem instanceof TextElement) {
                    name = "";
                    size = "";
                    color = "";
                    bold = false;
                    italic = false;
                    underline = false;
                    has_text = true;
                    break;
                } else {
                    if (elem instanceof FontElement) {
                        name = ((FontElement) elem).getFontName();
                        size = ((FontElement) elem).getFontSizeString();
                        color = ((FontElement) elem).getFontColorString();
                        bold = ((FontElement) elem).isFontBold();
                        italic = ((FontElement) elem).isFontItalic();
                        underline = ((FontElement) elem).isFontUnderline();
                        has_text = true;
                        break;
                    } else {
                        continue;
                    }
                }
            }

            // Paragraphs are searched in the order first, last, middle, so the baseline need not
            // come from the earliest element in document order.
            if (!has_text) {
                //last paragraph
                for (int i = 0; i < endElem; i++) {
                    FormElement elem = mController.getElement(endPara, i);
                    if (elem instanceof TextElement) {
                        name = "";
                        size = "";
                        color = "";
                        bold = false;
                        italic = false;
                        underline = false;
                        has_text = true;
                        break;
                    } else {
                        if (elem instanceof FontElement) {
                            name = ((FontElement) elem).getFontName();
                            size = ((FontElement) elem).getFontSizeString();
                            color = ((FontElement) elem).getFontColorString();
                            bold = ((FontElement) elem).isFontBold();
                            italic = ((FontElement) elem).isFontItalic();
                            underline = ((FontElement) elem).isFontUnderline();
                            has_text = true;
                            break;
                        } else {
                            continue;
                        }
                    }
                }
            }

            if (!has_text) {
                //paragraphs in the middle
                for (int p = startPara + 1; p < endPara; p++) {
                    for (int i = 0; i < mController.getElementCountOfParagraph(p); i++) {
                        FormElement elem = mController.getElement(p, i);
                        if (elem instanceof TextElement) {
                            name = "";
                            size = "";
                            color = "";
                            bold = false;
                            italic = false;
                            underline = false;
                            has_text = true;
                            break;
                        } else {
                            if (elem instanceof FontElement) {
                                name = ((FontElement) elem).getFontName();
                                size = ((FontElement) elem).getFontSizeString();
                                color = ((FontElement) elem).getFontColorString();
                                bold = ((FontElement) elem).isFontBold();
                                italic = ((FontElement) elem).isFontItalic();
                                underline = ((FontElement) elem).isFontUnderline();
                                has_text = true;
                                break;
                            } else {
                                continue;
                            }
                        }
                    }
                    // The inner break leaves only the element loop, so this check ends the
                    // paragraph loop too.
                    if (has_text) break;
                }
            }
        }

        // False means the range holds no TextElement or FontElement.
        return has_text;
    }


    //get style status of any element between any 2 position
    private void getStyleStatus(int startPara, int startElem, int endPara, int endElem) {
        // Each flag turns true once an element disagrees with the baseline and then stays true.
        boolean name_changed = false;
        boolean size_changed = false;
        boolean color_changed = false;
        boolean bold_changed = false;
        boolean italic_changed = false;
        boolean underline_changed = false;

        if (startPara == endPara) {//All in one paragraph
            for (int i = startElem; i < endElem; i++) {
                FormElement elem = mController.getElement(startPara, i);
                // Any plain-text element counts as a mismatch on all six attributes; the break
                // only ends this paragraph's loop, but with every flag set the later loops cannot
                // change the result.
                if (elem instanceof TextElement) {
                    name_changed = true;
                    size_changed = true;
                    color_changed = true;
                    bold_changed = true;
                    italic_changed = true;
                    underline_changed = true;
                    break;
                } else {
                    if (elem instanceof FontElement) {
                        // For example, with a baseline of Arial, 12, bold and a second element of
                        // Arial, 14, bold, only size_changed is set, so the dialog opens with
                        // Arial, an empty size and bold checked.
                        if (!name_changed &&
                                !((FontElement) elem).getFontName().equals(name)) {
                            name_changed = true;
                        }
                        if (!size_changed &&
                                !((FontElement) elem).getFontSizeString().equals(size)) {
                            size_changed = true;
                        }
                        if (!color_changed &&
                                !((FontElement) elem).getFontColorString().equals(color)) {
                            color_changed = true;
                        }
                        if (!bold_changed &&
                                ((FontElement) elem).isFontBold() != bold) {
                            bold_changed = true;
                        }
                        if (!italic_changed &&
                                ((FontElement) elem).isFontItalic() != italic) {
                            italic_changed = true;
                        }
                        if (!underline_changed &&
                                ((FontElement) elem).isFontUnderline() != underline) {
                            underline_changed = true;
                        }
                    } else {
                        continue;
                    }
                }
            }
        } else {//Not in one paragraph
            //first paragraph
            for (int i = startElem; i < mController.getElementCountOfParagraph(startPara); i++) {
                FormElement elem = mController.getElement(startPara, i);
                if (elem instanceof TextElement) {
                    name_changed = true;
                    size_changed = true;
                    color_changed = true;
                    bold_changed = true;
                    italic_changed = true;
                    underline_changed = true;
                    break;
                } else {
                    if (elem instanceof FontElement) {
                        if (!name_changed &&
                                !((FontElement) elem).getFontName().equals(name)) {
                            name_changed = true;
                        }
                        if (!size_changed &&
                                !((FontElement) elem).getFontSizeString().equals(size)) {
                            size_changed = true;
                        }
                        if (!color_changed &&
                                !((FontElement) elem).getFontColorString().equals(color)) {
                            color_changed = true;
                        }
                        if (!bold_changed &&
                                ((FontElement) elem).isFontBold() != bold) {
                            bold_changed = true;
                        }
                        if (!italic_changed &&
                                ((FontElement) elem).isFontItalic() != italic) {
                            italic_changed = true;
                        }
                        if (!underline_changed &&
                                ((FontElement) elem).isFontUnderline() != underline) {
                            underline_changed = true;
                        }
                    } else {
                        continue;
                    }
                }
            }

            //last paragraph
            for (int i = 0; i < endElem; i++) {
                FormElement elem = mController.getElement(endPara, i);
                if (elem instanceof TextElement) {
                    name_changed = true;
                    size_changed = true;
                    color_changed = true;
                    bold_changed = true;
                    italic_changed = true;
                    underline_changed = true;
                    break;
                } else {
                    if (elem instanceof FontElement) {
                        if (!name_changed &&
                                !((FontElement) elem).getFontName().equals(name)) {
                            name_changed = true;
                        }
                        if (!size_changed &&
                                !((FontElement) elem).getFontSizeString().equals(size)) {
                            size_changed = true;
                        }
                        if (!color_changed &&
                                !((FontElement) elem).getFontColorString().equals(color)) {
                            color_changed = true;
                        }
                        if (!bold_changed &&
                                ((FontElement) elem).isFontBold() != bold) {
                            bold_changed = true;
                        }
                        if (!italic_changed &&
                                ((FontElement) elem).isFontItalic() != italic) {
                            italic_changed = true;
                        }
                        if (!underline_changed &&
                                ((FontElement) elem).isFontUnderline() != underline) {
                            underline_changed = true;
                        }
                    } else {
                        continue;
                    }
                }
            }

            //paragraphs in the middle
            for (int p = startPara + 1; p < endPara; p++) {
                for (int i = 0; i < mController.getElementCountOfParagraph(p); i++) {
                    FormElement elem = mController.getElement(p, i);
                    if (elem instanceof TextElement) {
                        name_changed = true;
                        size_changed = true;
                        color_changed = true;
                        bold_changed = true;
                        italic_changed = true;
                        underline_changed = true;
                        break;
                    } else {
                        if (elem instanceof FontElement) {
                            if (!name_changed &&
                                    !((FontElement) elem).getFontName().equals(name)) {
                                name_changed = true;
                            }
                            if (!size_changed &&
                                    !((FontElement) elem).getFontSizeString().equals(size)) {
                                size_changed = true;
                            }
                            if (!color_changed &&
                                    !((FontElement) elem).getFontColorString().equals(color)) {
                                color_changed = true;
                            }
                            if (!bold_changed &&
                                    ((FontElement) elem).isFontBold() != bold) {
                                bold_changed = true;
                            }
                            if (!italic_changed &&
                                    ((FontElement) elem).isFontItalic() != italic) {
                                italic_changed = true;
                            }
                            if (!underline_changed &&
                                    ((FontElement) elem).isFontUnderline() != underline) {
                                underline_changed = true;
                            }
                        } else {
                            continue;
                        }
                    }
                }
            }
        }

        // Mixed attributes are cleared in the shared fields that actionPerformed passes to the
        // dialog.
        if (name_changed) {
            name = "";
        }
        if (size_changed) {
            size = "";
        }
        if (color_changed) {
            color = "";
        }
        if (bold_changed) {
            bold = false;
        }
        if (italic_changed) {
            italic = false;
        }
        if (underline_changed) {
            underline = false;
        }
    }


    private void replaceFont(int paragraphIndex, int elementIndex, FontPanel mess) {
        // Only TextElement and FontElement are replaced; other element kinds in the range keep
        // their own styling.
        if (mController.getElement(paragraphIndex, elementIndex) instanceof TextElement ||
                mController.getElement(paragraphIndex, elementIndex) instanceof FontElement) {
            String text = mController.getElement(paragraphIndex, elementIndex).getText();
            // The new element takes both the string and the converted form of size and color from
            // the panel, and keeps the old element's text.
            FontElement element = new FontElement(
                    mess.getFontName(),
                    mess.getFontSizeString(),
                    mess.getFontSize(),
                    mess.getFontColorString(),
                    mess.getFontColor(),
                    mess.isFontBold(),
                    mess.isFontItalic(),
                    mess.isFontUnderline(),
                    text);
            // Removing before adding at the same index keeps the element in its position within
            // the paragraph.
            mController.removeElement(paragraphIndex, elementIndex);
            mController.addElement(paragraphIndex, elementIndex, element);
        }
    }

    private void updateStyle(FontPanel mess, JTextPane view, int startPos, int endPos) {
        // Works one character offset at a time across [startPos, endPos), finding the model
        // element at each offset.
        for (int i = startPos; i < endPos; i++) {
            int elemIndex = mController.getCaretElement(i);
            int paraIndex = mController.getCaretParagraph(i);
            // An element index equal to the paragraph's element count means the offset has no
            // element, such as a paragraph end, so no character there is styled.
            if (elemIndex == mController.getElementCountOfParagraph(paraIndex)) {
                continue;
            } else {
                FormElement element = mController.getElement(paraIndex, elemIndex);
                // The final true replaces the character's attributes instead of merging them, so
                // styles not set by the chosen values are removed from that character.
                if (element instanceof TextElement || element instanceof FontElement)
                    vController.getHTMLView().getStyledDocument().setCharacterAttributes(i, 1,
                            FontStyleSingleton.instance().createStyle(
                                    mess.getFontName(),
                                    mess.getFontSize(),
                                    mess.getFontColor(),
                                    mess.isFontBold(),
                                    mess.isFontItalic(),
                                    mess.isFontUnderline()),
                            true);
            }
        }
        // Refreshes the view layout after the whole range has been restyled.
        vController.reLayout();
    }


    private boolean popupPanel(FontPanel message) {
        // A message type of -1 is JOptionPane.PLAIN_MESSAGE, which shows no icon; only the OK
        // button, return value 0, counts as confirmation, while Cancel or closing the window gives
        // false.
        if (JOptionPane.showConfirmDialog(
                DesignFrame.getDesignFrame(),
                message,
                I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.73"),
                JOptionPane.OK_CANCEL_OPTION,
                -1) == 0) {
            return true;
        } else {
            return false;
        }
    }
}
