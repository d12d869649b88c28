/*
 * Edit dialog that filters the activity's translation list. Confirming stores the query, then
 * either leaves search mode or rebuilds the selected index list from items whose original or
 * translated text contains the query. It then sets a matching title and refreshes the adapter.
 * Cancelling leaves search mode. Both paths clear the range-selection state before the refresh.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;
import bin.mt.apk.TranslationMode;
import bin.mt.plus.BaseActivity;

/**
 * 词条过滤对话框
 */
public final class FilterDialog extends EditDialogBase {
    final TranslationMode translationMode;

    public FilterDialog(TranslationMode activity, BaseActivity context, String input, int title){
        super(context, input, title);
        translationMode = activity;
    }

    @Override
    public void onCancel(){
        //退出搜索模式
        TranslationMode.setSearchMode(translationMode, false);
        translationMode.setTitle(R.string.string02c1);
        TranslationMode.clearRangeArmed(translationMode);
        TranslationMode.clearRangeStart(translationMode);
        TranslationMode.getAdapter(translationMode).notifyDataSetChanged();
    }

    @Override
    public void onConfirm(){
        //获取查询内容
        TranslationMode.setFilterText(translationMode, getInputText());
        // The stored filter text keeps its case for the title; only the copy used for matching is
        // lowercased.
        String str = TranslationMode.getFilterText(translationMode).toLowerCase();

        boolean filter = translationMode.checkBoxOne.isChecked();
        boolean trans = translationMode.checkBoxTwo.isChecked();
        boolean exact = translationMode.checkBoxThree.isChecked();
        // Because && binds before ||, the search ends when the query is empty with both boxes
        // checked, or when neither of the first two boxes is checked, whatever the query.
        if(str.length() == 0 && filter && trans || !filter && !trans){
            //取消搜索
            TranslationMode.setSearchMode(translationMode, false);
            translationMode.setTitle(R.string.string02c1);
        }else{
            //搜索列表
            TranslationMode.setSearchMode(translationMode, true);
            TranslationMode.resetSelectedCount(translationMode);
            final int len = TranslationMode.getItems(translationMode).size();
            // Index of the most recent header item that has not yet been recorded. It is added
            // ahead of the next match so it stays visible in the filtered list.
            int last = -1;
            for(int i = 0; i < len; ++i){
                TranslationItem2 item = (TranslationItem2)TranslationMode.getItems(translationMode).get(i);
                if(item.isHeader()){
                    //获取最后一个被选中的子项下标
                    last = i;
                }
                //过滤是否译文
                String trans1 = item.translation;
                // The first box admits items that have a translation and the second admits those
                // without one. First alone gives translated items, second alone gives untranslated
                // items, both give all.
                if((filter || trans1 == null) && (trans || trans1 != null)){
                    //按照关键字过滤原文
                    if(item.text != null){
                        // An empty query matches every text, so with one box checked all items of
                        // that kind are listed, unless the third box inverts the result to none.
                        String text = item.text.toLowerCase();
                        boolean matches = text.contains(str);
                        // The third box inverts the test, so the items recorded are those whose
                        // text lacks the query.
                        if(exact) matches = !matches;
                        if(matches){
                            //记录匹配项下标，并递增计数
                            if(last != -1 && last != i){
                                TranslationMode.getSelectedIndices(translationMode)[TranslationMode.incrementSelectedCount(translationMode)] = last;
                                last = -1;
                            }
                            TranslationMode.getSelectedIndices(translationMode)[TranslationMode.incrementSelectedCount(translationMode)] = i;
                            // continue skips the translation test, so an item whose original text
                            // matches does not have its index written a second time.
                            continue;
                        }
                    }
                    //按照关键字过滤译文
                    if(trans1 != null){
                        String text = trans1.toLowerCase();
                        boolean matches = text.contains(str);
                        if(exact) matches = !matches;
                        if(matches){
                            if(last != -1 && last != i){
                                TranslationMode.getSelectedIndices(translationMode)[TranslationMode.incrementSelectedCount(translationMode)] = last;
                                last = -1;
                            }
                            TranslationMode.getSelectedIndices(translationMode)[TranslationMode.incrementSelectedCount(translationMode)] = i;
                        }
                    }
                }
            }
            String title;
            if(TranslationMode.getFilterText(translationMode).length() > 0){
                title = translationMode.getString(R.string.string00ec, TranslationMode.getFilterText(translationMode));
            }else{
                title = "";
            }
            // A parenthetical names the single kind shown: string00ee when only untranslated items
            // are admitted, string00ed when only translated ones are.
            if(!filter){
                title += "(" + translationMode.getString(R.string.string00ee) + ")";
            }else if(!trans){
                title += "(" + translationMode.getString(R.string.string00ed) + ")";
            }
            translationMode.setTitle(title);
            // Recorded in the input history only when a search actually runs.
            inputView.recordInput();
        }
        // Reached from both branches, so the range-selection state is cleared before the list
        // refreshes whether or not a search ran.
        TranslationMode.clearRangeArmed(translationMode);
        TranslationMode.clearRangeStart(translationMode);
        TranslationMode.getAdapter(translationMode).notifyDataSetChanged();
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog){
        contentView.removeAllViews();
    }
}
