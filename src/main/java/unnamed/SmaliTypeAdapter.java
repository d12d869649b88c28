/*
 * List adapter for the DexEditor screen whose rows depend on the editor's current mode: top-level
 * sections, packages and classes, strings, a class's sections, fields or methods. The constructor
 * draws the icons once as bitmaps; getCount and getView both map the mode through
 * DexEditorSwitchMaps.editorMode, treating getMode as one-based, and read data from DexEditor's
 * static accessors, so the two must agree on row order in every mode.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexEditor;
import bin.mt.plus.App;

public final class SmaliTypeAdapter extends BaseAdapter {
	/**
	 * Letter icons built in buildIcons: first C, second S, string I, fourth F, third M, fifth J;
	 * classIcon shows a drawable instead of a letter.
	 */
	private Bitmap firstIcon;
	private Bitmap secondIcon;
	private Bitmap stringIcon;
	private Bitmap fourthIcon;
	private Bitmap thirdIcon;
	private Bitmap fifthIcon;
	private Bitmap classIcon;

	private final Paint fillPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Bitmaps are 32dp square with their center at iconRadius; circles use textBaseline, 15dp, as
	 * radius, leaving a 1dp edge.
	 */
	private final int iconSize=DimenUtils.dpToPx(32.0F);
	private final int iconRadius=DimenUtils.dpToPx(16.0F);
	private final int textBaseline=DimenUtils.dpToPx(15.0F);
	final DexEditor editor;

	private SmaliTypeAdapter(DexEditor dexEditor) {
		super();
		this.editor=dexEditor;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setShadowLayer(2.5f,1,1,0x64000000);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(Typeface.MONOSPACE);
		textPaint.setTextSize(DimenUtils.spToPx(20.0F));
		buildIcons();
	}

	SmaliTypeAdapter(DexEditor dexEditor, byte b) {
		this(dexEditor);
	}

	private void buildIcons(){
		// -1 is opaque white; setColor resets alpha, so the theme alpha is applied afterwards.
		// Icons reflect ThemeConfig.isDark as it was when the adapter was built.
		textPaint.setColor(-1);
		if(ThemeConfig.isDark){
			textPaint.setAlpha(200);
		}else{
			textPaint.setAlpha(255);
		}
		Paint.FontMetrics fontMetrics=textPaint.getFontMetrics();
		// Puts the center of the font's top-to-bottom box at textBaseline: with textBaseline 15,
		// top -20 and bottom 6, b is 15+20-13=22, so the box spans 2 to 28 around 15.
		float b=textBaseline-fontMetrics.top-(fontMetrics.bottom-fontMetrics.top)/2f;
		String[] symbols={"C","S","I","F","M","J"};
		Bitmap[] icons=new Bitmap[symbols.length];
		for(int i=0;i<symbols.length;i++){
			// getIconColors must supply at least six colors, one per symbol in order.
			fillPaint.setColor(DexEditor.getIconColors(editor)[i]);
			Bitmap bitmap=Bitmap.createBitmap(iconSize,iconSize,Bitmap.Config.ARGB_8888);
			Canvas bmpCanvas=new Canvas(bitmap);
			bmpCanvas.drawCircle(iconRadius,iconRadius,textBaseline,fillPaint);
			bmpCanvas.drawText(symbols[i],iconRadius,b,textPaint);
			icons[i]=bitmap;
		}
		firstIcon=icons[0];
		secondIcon=icons[1];
		stringIcon=icons[2];
		fourthIcon=icons[3];
		thirdIcon=icons[4];
		fifthIcon=icons[5];
		fillPaint.setColor(ThemeColors.folderIconColor);
		classIcon=Bitmap.createBitmap(iconSize,iconSize,Bitmap.Config.ARGB_8888);
		Canvas bmpCanvas=new Canvas(classIcon);
		bmpCanvas.drawCircle(iconRadius,iconRadius,textBaseline,fillPaint);
		Drawable drawable=App.instance.loadDrawable(R.drawable.ic_fr);
		// Centers a 16dp drawable square in the 32dp bitmap: d is (32-16)/2 = 8dp, so bounds run
		// from 8 to 24.
		int d=(iconSize-iconRadius)/2;
		drawable.setBounds(d,d,iconRadius+d,iconRadius+d);
		drawable.setAlpha(ThemeConfig.isDark?200:255);
		drawable.draw(bmpCanvas);
	}

	@Override
	public final int getCount() {
		// Unmatched modes report 0 rows. Mode 2 lists sub-packages then classes and returns 0
		// without a current package; modes 1 and 3 have fixed two and four rows; 8 and 4 sum
		// static plus instance fields and direct plus virtual methods; 7 counts filtered or all
		// strings; 5 and 6 use the top list of their stacks.
		switch(DexEditorSwitchMaps.editorMode[DexEditor.getMode(editor) - 1]){
			case 2:
				if(DexEditor.getCurrentPackage(editor)==null){
					return 0;
				}
				return DexEditor.getCurrentPackage(editor).subPackages.size()+
						DexEditor.getCurrentPackage(editor).classNames.size();
			case 5:
				return ((EntryList) DexEditor.getClassListStack(editor).peek()).items.size();
			case 1:
				return 2;
			case 3:
				return 4;
			case 8:
				return DexEditor.getStaticFields(editor).size()+DexEditor.getInstanceFields(editor).size();
			case 7:
				if(DexEditor.isFiltered(editor)){
					return DexEditor.getFilteredCount(editor);
				}
				return DexEditor.getStringIds(editor).length;
			case 4:
				return DexEditor.getDirectMethods(editor).size()+DexEditor.getVirtualMethods(editor).size();
			case 6:
				return ((EntryList) DexEditor.getMethodListStack(editor).peek()).items.size();
		}
		return 0;
	}
	@Override
	public final Object getItem(int pos) {
		return null;
	}
	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(final int position,View v,ViewGroup p) {
		// Views are found once and chained through tags: root to tv1, tv1 to the icon view, icon
		// view to tv2, so recycled rows need no lookups.
		if(v==null){
			v=editor.getLayoutInflater().inflate(R.layout.dex_list_item,p,false);
			View tv0=v.findViewById(R.id.drawer_list_item);
			final View text0_0=v.findViewById(R.id.tv1);
			text0_0.setTag(tv0);
			View text0_1=v.findViewById(R.id.tv2);
			tv0.setTag(text0_1);
			v.setTag(text0_0);
		}
		TextView main=(TextView) v.getTag();
		ImageView iconView=(ImageView) main.getTag();
		TextView sub=(TextView) iconView.getTag();
		// A recycled row may carry a hidden icon or a shown subtitle from another mode, so both
		// are reset before each bind.
		iconView.setVisibility(View.VISIBLE);
		sub.setVisibility(View.GONE);
		switch(DexEditorSwitchMaps.editorMode[DexEditor.getMode(editor) - 1]){
			case 2:{
				// Positions below the sub-package count are sub-packages with classIcon; later
				// ones index classNames after subtracting that count.
				if(position<DexEditor.getCurrentPackage(editor).subPackages.size()){
					main.setText(DexEditor.getCurrentPackage(editor)
							.subPackages.get(position).name);
					iconView.setImageBitmap(classIcon);
				}else{
					main.setText(DexEditor.getCurrentPackage(editor)
							.classNames.get(position-DexEditor.getCurrentPackage(editor)
							.subPackages.size()));
					iconView.setImageBitmap(firstIcon);
				}
				break;
			}
			case 5:{
				String desc=((ClassEntry) ((EntryList) DexEditor.getClassListStack(editor).peek()).items
						.get(position)).type.descriptor.data.value;
				// Strips the first and last character of the descriptor, turning "Lcom/a/B;" into
				// "com/a/B".
				main.setText(desc.substring(1,desc.length() - 1));
				iconView.setImageBitmap(firstIcon);
				break;}
			case 1:{
				switch(position) {
					case 0:
						main.setText(R.string.classes);
						iconView.setImageBitmap(firstIcon);
						break;
					case 1:
						main.setText(R.string.strings);
						iconView.setImageBitmap(secondIcon);
						break;
				}
				break;}
			case 3:{
				switch(position){
					case 0:
						main.setText(R.string.interfaces);
						iconView.setImageBitmap(stringIcon);
						break;
					case 1:
						main.setText(R.string.fields);
						iconView.setImageBitmap(fourthIcon);
						break;
					case 2:
						main.setText(R.string.methods);
						iconView.setImageBitmap(thirdIcon);
						break;
					case 3:
						main.setText(R.string.java);
						iconView.setImageBitmap(fifthIcon);
						break;
				}
				break;}
			case 8:{
				sub.setVisibility(View.VISIBLE);
				FieldEntry entry;
				// Static fields come first: with 3 static fields, position 4 shows instance field
				// 1.
				if(position>=DexEditor.getStaticFields(editor).size()){
					entry=(FieldEntry) DexEditor.getInstanceFields(editor).get(position-
							DexEditor.getStaticFields(editor).size());
				}else{
					entry=(FieldEntry) DexEditor.getStaticFields(editor).get(position);
				}
				main.setText(entry.field.name.data.value);
				sub.setText(entry.field.type.descriptor.data.value);
				iconView.setImageBitmap(fourthIcon);
				break;
			}
			case 7:
				// When filtered, the position goes through getFilteredIndices to reach the string
				// id index; string rows show no icon.
				main.setText(DexEditor.getStringIds(editor)[DexEditor.isFiltered(editor)? DexEditor.getFilteredIndices(editor)[position]: position].data.value);
				iconView.setVisibility(View.GONE);
				break;
			case 4:{
				sub.setVisibility(View.VISIBLE);
				MethodEntry entry;
				if(position>=DexEditor.getDirectMethods(editor).size()){
					entry=(MethodEntry) DexEditor.getVirtualMethods(editor).get(position-
							DexEditor.getDirectMethods(editor).size());
				}else{
					entry=(MethodEntry) DexEditor.getDirectMethods(editor).get(position);
				}
				main.setText(entry.method.name.data.value);
				sub.setText(entry.method.prototype.getDescriptor());
				iconView.setImageBitmap(thirdIcon);
				break;}
			case 6:{
				sub.setVisibility(View.VISIBLE);
				MethodEntry entry=(MethodEntry) ((EntryList) DexEditor.getMethodListStack(editor)
						.peek()).items.get(position);
				main.setText(entry.method.name.data.value);
				sub.setText(entry.method.prototype.getDescriptor());
				iconView.setImageBitmap(thirdIcon);
			}
		}
		return v;
	}
}
