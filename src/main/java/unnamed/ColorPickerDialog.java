/*
 * Dialog for editing an ARGB color kept as hex text in an EditText. setTarget loads the text into
 * four 0–255 seek bars, each bar change refreshes the preview swatch and the R/G/B/A label, and
 * the positive button writes the composed color back to that EditText. setTarget must run before
 * the positive button is used, because it is what sets editText.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.arsc.ArscEditor;

final class ColorPickerDialog
implements DialogInterface.OnClickListener,
SeekBar.OnSeekBarChangeListener {
  /**
   * Indexes 0, 1, 2 and 3 hold red, green, blue and alpha, matching the label order and the
   * Color.argb arguments.
   */
  private final SeekBar[] seekBars;
  private final View preview;
  private final TextView label;
  private final AppDialog dialog;
  EditText editText;

  ColorPickerDialog(ArscEditor editor) {
    this.seekBars = new SeekBar[4];
    View view = editor.inflateLayout(R.layout.layout004c);
    this.seekBars[0] = (SeekBar) view.findViewById(R.id.id012f);
    this.seekBars[1] = (SeekBar) view.findViewById(R.id.id0130);
    this.seekBars[2] = (SeekBar) view.findViewById(R.id.id0131);
    this.seekBars[3] = (SeekBar) view.findViewById(R.id.id0132);
    this.seekBars[0].setOnSeekBarChangeListener(this);
    this.seekBars[1].setOnSeekBarChangeListener(this);
    this.seekBars[2].setOnSeekBarChangeListener(this);
    this.seekBars[3].setOnSeekBarChangeListener(this);
    this.preview = view.findViewById(R.id.id018a);
    this.label = (TextView) view.findViewById(R.id.id0187);
    this.dialog = new DialogBuilder(editor)
      .setView(view)
      .setPositiveButton(R.string.string01ca, this)
      .setNeutralButton(R.string.string0052, null)
      .create();
  }

  public final void setTarget(EditText target) {
    this.editText = target;
    String value = target
      .getText()
      .toString();
    // Text that AttrValueParser.isHexDigits rejects leaves the color at 0, so every bar starts at
    // zero.
    int color = 0;
    if (AttrValueParser.isHexDigits(value)) {
      color = AttrValueParser.parseHex(value);
    }
    this.preview.setBackgroundColor(color);
    // Unpacks the int as ARGB: 0x80FF0000 gives red 255, green 0, blue 0 and alpha 128.
    this.seekBars[0].setProgress(color >>> 16 & 255);
    this.seekBars[1].setProgress(color >>> 8 & 255);
    this.seekBars[2].setProgress(color & 255);
    this.seekBars[3].setProgress(color >>> 24 & 255);
    // The label is also set here, so it stays current even when the bars report no progress
    // change.
    this.label.setText(String.format("R:%d\nG:%d\nB:%d\nA:%d",
      new Object[]{ this.seekBars[0].getProgress(), this.seekBars[1].getProgress(), this.seekBars[2].getProgress(),
        this.seekBars[3].getProgress() }));
    this.dialog.show();
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    int color = Color.argb(this.seekBars[3].getProgress(), this.seekBars[0].getProgress(),
      this.seekBars[1].getProgress(), this.seekBars[2].getProgress());
    // Writes eight uppercase hex digits with alpha first, so alpha 128 with red 255 becomes
    // "80FF0000".
    this.editText.setText(String.format("%08X", new Object[]{ color }));
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {}

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    this.label.setText(String.format("R:%d\nG:%d\nB:%d\nA:%d",
      new Object[]{ this.seekBars[0].getProgress(), this.seekBars[1].getProgress(), this.seekBars[2].getProgress(),
        this.seekBars[3].getProgress() }));
    // argb takes alpha first, so bar 3 comes before bars 0 to 2.
    this.preview.setBackgroundColor(Color.argb(this.seekBars[3].getProgress(), this.seekBars[0].getProgress(),
      this.seekBars[1].getProgress(), this.seekBars[2].getProgress()));
  }
}
