/*
 * A Paint subclass whose setAlpha clamps its input to 0–255 and whose setTextLocales does nothing.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import app.geometry.PointConstants;

public final class XfermodePaint extends Paint
{
  @Override
  public final void setAlpha(int alpha)
  {
    // Below API 30 the alpha goes into the color's top byte and RGB is kept: alpha 300 on
    // 0x80FF0000 clamps to 255 and gives 0xFFFF0000.
    if (Build.VERSION.SDK_INT < 30)
    {
      int color = getColor();
      PointF point = PointConstants.point;
      setColor((color & 0xffffff) | ((255 & Math.max(0, Math.min(255, alpha))) << 24));
    }
    else
    {
      PointF point = PointConstants.point;
      super.setAlpha(255 & Math.max(0, Math.min(255, alpha)));
    }
  }

  public final void setTextLocales(LocaleList localeList)
  {
  }

  public XfermodePaint(PorterDuff.Mode mode)
  {
    // Flag 1 is Paint.ANTI_ALIAS_FLAG.
    super(1);
    setXfermode(new PorterDuffXfermode(mode));
  }

  public XfermodePaint()
  {
  }

  public XfermodePaint(int flags)
  {
    super(flags);
  }
}
