package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;

import bin.mt.plus.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class AgreementText  {
  Context context;

  public Handler handler = new Handler();
  public boolean dismissable = true;

  public AgreementText(BaseActivity baseActivity) {
    context = baseActivity;
    loadAgreement();
  }

  public AgreementText(ViewGroup root) {
    context = root.getContext();
    loadAgreement();
  }

  Spanned text;

  private void loadAgreement() {
    BufferedReader reader = null;
    try {
      Context ctx = context;
      reader = new BufferedReader(
            new InputStreamReader(ctx.getAssets().open("agreement.txt"), Charset.defaultCharset()));
      SpannableStringBuilder text = new SpannableStringBuilder();
      for (String line; (line = reader.readLine()) != null; ) {
        line = line.trim();
        if (line.isEmpty())
          continue;

        // A newline goes only between paragraphs, so the result has no leading or trailing break;
        // e.g. the lines " A ", "" and "B" give "111A\n111B".
        if (text.length() > 0) {
          text.append("\n");
        }

        // transparent placeholder text used as an indent
        text.append("111");
        // Color 0 is fully transparent, so the three characters keep their width but do not show.
        text.setSpan(new ForegroundColorSpan(0), text.length() - 3, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        int start = text.length();
        text.append(line);
        int end = text.length();

        if (line.startsWith("\u3010")) {
          System.out.println(line);
          text.setSpan(new RelativeSizeSpan(1.1f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

          // The appended character at index end is transparent, bold and 1.5 times larger, so it
          // adds invisible space after the heading.
          text.append("\u554a");
          text.setSpan(new ForegroundColorSpan(0), end, end + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          text.setSpan(new RelativeSizeSpan(1.5f), end, end + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          text.setSpan(new StyleSpan(Typeface.BOLD), end, end + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
      }
      this.text = text;
    } catch (IOException e) {
      ErrorLogger.log(e);
    } finally {
      IoUtils.closeQuietly(reader);
    }
  }
}
