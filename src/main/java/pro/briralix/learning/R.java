package pro.briralix.learning;

/** Application resources IDs. */
public final class R {
  private R() {}

  public static final class string {
    private string() {}
    public static int app_name = 0x7f0b0001;
  }

  public static final class style {
    private style() {}
    public static int AppTheme = 0x7f0c0000;
  }

  public static final class drawable {
    private drawable() {}
    public static int ic_mk = 0x7f050056;
  }
}
