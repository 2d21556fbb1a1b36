/*
 * Lists custom view attributes in the layout of Android's styleable tables: each int array holds
 * the attribute resource ids one view reads from XML, and each companion int gives the position of
 * one attribute inside that array. When such an array is passed to obtainStyledAttributes, the
 * returned TypedArray follows the array's order, so values are read back by these offsets. The
 * entries of each array are kept in ascending order, and an array must be edited together with its
 * offsets.
 */
package telbemex.telbemex.mobi;

/**
 * Offsets are positions, not ids, and they don't follow declaration order: CommentBar holds nine
 * ids, so its offsets run 0 to 8, and CommentBar_comment_arraw_down_bg is 3 although it is
 * declared first, while CommentBar_comment_bar_has_download_btn is 8 and reads the last entry.
 * Adding, removing or reordering an entry shifts every offset after it. An offset at or past its
 * array's length fails with an index error when the typed values are read.
 */
public final class Styleable {
  /**
   * Attributes that can be used with a CircleImageView.
   * <p>
   * Includes the following attributes:
   * <table>
   * <colgroup align="left" />
   * <colgroup align="left" />
   * <tr>
   * <th>Attribute</th>
   * <th>Description</th>
   * </tr>
   * <tr>
   * <td>{@link #CircleImageView_border_color telbemex.telbemex.mobi:border_color}</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>{@link #CircleImageView_border_width telbemex.telbemex.mobi:border_width}</td>
   * <td></td>
   * </tr>
   * </table>
   * 
   * @see #CircleImageView_border_color
   * @see #CircleImageView_border_width
   */
  public static final int[] CircleImageView = { 0x7f010019, 0x7f01001a };
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#border_color} attribute's value can be
   * found in the {@link #CircleImageView} array.
   * 
   * @attr name telbemex.telbemex.mobi:border_color
   */
  public static final int CircleImageView_border_color = 1;
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#border_width} attribute's value can be
   * found in the {@link #CircleImageView} array.
   * 
   * @attr name telbemex.telbemex.mobi:border_width
   */
  public static final int CircleImageView_border_width = 0;
  /**
   * Attributes that can be used with a CommentBar.
   * <p>
   * Includes the following attributes:
   * <table>
   * <colgroup align="left" />
   * <colgroup align="left" />
   * <tr>
   * <th>Attribute</th>
   * <th>Description</th>
   * </tr>
   * <tr>
   * <td>{@link #CommentBar_comment_arraw_down_bg telbemex.telbemex.mobi:comment_arraw_down_bg}</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>{@link #CommentBar_comment_arraw_up_bg telbemex.telbemex.mobi:comment_arraw_up_bg}</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>{@link #CommentBar_comment_bar_comment_num_color telbemex.telbemex.mobi:comment_bar_comment_num_color}</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>{@link #CommentBar_comment_bar_comment_tips_color telbemex.telbemex.mobi:comment_bar_comment_tips_color}</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>{@link #CommentBar_comment_bar_has_download_btn telbemex.telbemex.mobi:comment_bar_has_download_btn}</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>{@link #CommentBar_comment_bar_refresh_comment_src telbemex.telbemex.mobi:comment_bar_refresh_comment_src}</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>{@link #CommentBar_comment_bar_share_src telbemex.telbemex.mobi:comment_bar_share_src}</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>{@link #CommentBar_comment_bar_title_bg telbemex.telbemex.mobi:comment_bar_title_bg}</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>{@link #CommentBar_comment_bar_write_comment_src telbemex.telbemex.mobi:comment_bar_write_comment_src}</td>
   * <td></td>
   * </tr>
   * </table>
   * 
   * @see #CommentBar_comment_arraw_down_bg
   * @see #CommentBar_comment_arraw_up_bg
   * @see #CommentBar_comment_bar_comment_num_color
   * @see #CommentBar_comment_bar_comment_tips_color
   * @see #CommentBar_comment_bar_has_download_btn
   * @see #CommentBar_comment_bar_refresh_comment_src
   * @see #CommentBar_comment_bar_share_src
   * @see #CommentBar_comment_bar_title_bg
   * @see #CommentBar_comment_bar_write_comment_src
   */
  public static final int[] CommentBar = { 0x7f010009, 0x7f01000a, 0x7f01000b,
      0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011 };
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#comment_arraw_down_bg} attribute's value
   * can be found in the {@link #CommentBar} array.
   * 
   * @attr name telbemex.telbemex.mobi:comment_arraw_down_bg
   */
  public static final int CommentBar_comment_arraw_down_bg = 3;
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#comment_arraw_up_bg} attribute's value can
   * be found in the {@link #CommentBar} array.
   * 
   * @attr name telbemex.telbemex.mobi:comment_arraw_up_bg
   */
  public static final int CommentBar_comment_arraw_up_bg = 4;
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#comment_bar_comment_num_color} attribute's
   * value can be found in the {@link #CommentBar} array.
   * 
   * @attr name telbemex.telbemex.mobi:comment_bar_comment_num_color
   */
  public static final int CommentBar_comment_bar_comment_num_color = 1;
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#comment_bar_comment_tips_color} attribute's
   * value can be found in the {@link #CommentBar} array.
   * 
   * @attr name telbemex.telbemex.mobi:comment_bar_comment_tips_color
   */
  public static final int CommentBar_comment_bar_comment_tips_color = 2;
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#comment_bar_has_download_btn} attribute's
   * value can be found in the {@link #CommentBar} array.
   * 
   * @attr name telbemex.telbemex.mobi:comment_bar_has_download_btn
   */
  public static final int CommentBar_comment_bar_has_download_btn = 8;
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#comment_bar_refresh_comment_src}
   * attribute's value can be found in the {@link #CommentBar} array.
   * 
   * @attr name telbemex.telbemex.mobi:comment_bar_refresh_comment_src
   */
  public static final int CommentBar_comment_bar_refresh_comment_src = 5;
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#comment_bar_share_src} attribute's value
   * can be found in the {@link #CommentBar} array.
   * 
   * @attr name telbemex.telbemex.mobi:comment_bar_share_src
   */
  public static final int CommentBar_comment_bar_share_src = 7;
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#comment_bar_title_bg} attribute's value can
   * be found in the {@link #CommentBar} array.
   * 
   * @attr name telbemex.telbemex.mobi:comment_bar_title_bg
   */
  public static final int CommentBar_comment_bar_title_bg = 0;
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#comment_bar_write_comment_src} attribute's
   * value can be found in the {@link #CommentBar} array.
   * 
   * @attr name telbemex.telbemex.mobi:comment_bar_write_comment_src
   */
  public static final int CommentBar_comment_bar_write_comment_src = 6;
  /**
   * Attributes that can be used with a CommentMenu.
   * <p>
   * Includes the following attributes:
   * <table>
   * <colgroup align="left" />
   * <colgroup align="left" />
   * <tr>
   * <th>Attribute</th>
   * <th>Description</th>
   * </tr>
   * <tr>
   * <td>{@link #CommentMenu_show_comment_opt telbemex.telbemex.mobi:show_comment_opt}</td>
   * <td></td>
   * </tr>
   * </table>
   * 
   * @see #CommentMenu_show_comment_opt
   */
  public static final int[] CommentMenu = { 0x7f010014 };
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#show_comment_opt} attribute's value can be
   * found in the {@link #CommentMenu} array.
   * 
   * @attr name telbemex.telbemex.mobi:show_comment_opt
   */
  public static final int CommentMenu_show_comment_opt = 0;
  /**
   * Attributes that can be used with a PullToRefreshFrameLayout.
   * <p>
   * Includes the following attributes:
   * <table>
   * <colgroup align="left" />
   * <colgroup align="left" />
   * <tr>
   * <th>Attribute</th>
   * <th>Description</th>
   * </tr>
   * <tr>
   * <td>{@link #PullToRefreshFrameLayout_has_banner telbemex.telbemex.mobi:has_banner}</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>{@link #PullToRefreshFrameLayout_has_divider telbemex.telbemex.mobi:has_divider}</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>{@link #PullToRefreshFrameLayout_has_footer telbemex.telbemex.mobi:has_footer}</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>{@link #PullToRefreshFrameLayout_has_header telbemex.telbemex.mobi:has_header}</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>{@link #PullToRefreshFrameLayout_has_header_writeemail telbemex.telbemex.mobi:has_header_writeemail}</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>{@link #PullToRefreshFrameLayout_has_scrollbar telbemex.telbemex.mobi:has_scrollbar}</td>
   * <td></td>
   * </tr>
   * </table>
   * 
   * @see #PullToRefreshFrameLayout_has_banner
   * @see #PullToRefreshFrameLayout_has_divider
   * @see #PullToRefreshFrameLayout_has_footer
   * @see #PullToRefreshFrameLayout_has_header
   * @see #PullToRefreshFrameLayout_has_header_writeemail
   * @see #PullToRefreshFrameLayout_has_scrollbar
   */
  public static final int[] PullToRefreshFrameLayout = { 0x7f010002,
      0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007 };
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#has_banner} attribute's value can be found
   * in the {@link #PullToRefreshFrameLayout} array.
   * 
   * @attr name telbemex.telbemex.mobi:has_banner
   */
  public static final int PullToRefreshFrameLayout_has_banner = 3;
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#has_divider} attribute's value can be found
   * in the {@link #PullToRefreshFrameLayout} array.
   * 
   * @attr name telbemex.telbemex.mobi:has_divider
   */
  public static final int PullToRefreshFrameLayout_has_divider = 5;
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#has_footer} attribute's value can be found
   * in the {@link #PullToRefreshFrameLayout} array.
   * 
   * @attr name telbemex.telbemex.mobi:has_footer
   */
  public static final int PullToRefreshFrameLayout_has_footer = 2;
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#has_header} attribute's value can be found
   * in the {@link #PullToRefreshFrameLayout} array.
   * 
   * @attr name telbemex.telbemex.mobi:has_header
   */
  public static final int PullToRefreshFrameLayout_has_header = 0;
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#has_header_writeemail} attribute's value
   * can be found in the {@link #PullToRefreshFrameLayout} array.
   * 
   * @attr name telbemex.telbemex.mobi:has_header_writeemail
   */
  public static final int PullToRefreshFrameLayout_has_header_writeemail = 1;
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#has_scrollbar} attribute's value can be
   * found in the {@link #PullToRefreshFrameLayout} array.
   * 
   * @attr name telbemex.telbemex.mobi:has_scrollbar
   */
  public static final int PullToRefreshFrameLayout_has_scrollbar = 4;
  /**
   * Attributes that can be used with a PullToRefreshListView.
   * <p>
   * Includes the following attributes:
   * <table>
   * <colgroup align="left" />
   * <colgroup align="left" />
   * <tr>
   * <th>Attribute</th>
   * <th>Description</th>
   * </tr>
   * <tr>
   * <td>{@link #PullToRefreshListView_has_footer_list telbemex.telbemex.mobi:has_footer_list}</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>{@link #PullToRefreshListView_has_header_list telbemex.telbemex.mobi:has_header_list}</td>
   * <td></td>
   * </tr>
   * </table>
   * 
   * @see #PullToRefreshListView_has_footer_list
   * @see #PullToRefreshListView_has_header_list
   */
  public static final int[] PullToRefreshListView = { 0x7f010000, 0x7f010001 };
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#has_footer_list} attribute's value can be
   * found in the {@link #PullToRefreshListView} array.
   * 
   * @attr name telbemex.telbemex.mobi:has_footer_list
   */
  public static final int PullToRefreshListView_has_footer_list = 1;
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#has_header_list} attribute's value can be
   * found in the {@link #PullToRefreshListView} array.
   * 
   * @attr name telbemex.telbemex.mobi:has_header_list
   */
  public static final int PullToRefreshListView_has_header_list = 0;
  /**
   * Attributes that can be used with a ShareButton.
   * <p>
   * Includes the following attributes:
   * <table>
   * <colgroup align="left" />
   * <colgroup align="left" />
   * <tr>
   * <th>Attribute</th>
   * <th>Description</th>
   * </tr>
   * <tr>
   * <td>{@link #ShareButton_image_icon telbemex.telbemex.mobi:image_icon}</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>{@link #ShareButton_state telbemex.telbemex.mobi:state}</td>
   * <td></td>
   * </tr>
   * </table>
   * 
   * @see #ShareButton_image_icon
   * @see #ShareButton_state
   */
  public static final int[] ShareButton = { 0x7f010012, 0x7f010013 };
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#image_icon} attribute's value can be found
   * in the {@link #ShareButton} array.
   * 
   * @attr name telbemex.telbemex.mobi:image_icon
   */
  public static final int ShareButton_image_icon = 0;
  /**
   * <p>
   * This symbol is the offset where the {@link telbemex.telbemex.mobi.R.attr#state}
   * attribute's value can be found in the {@link #ShareButton} array.
   * 
   * @attr name telbemex.telbemex.mobi:state
   */
  public static final int ShareButton_state = 1;
  /**
   * Attributes that can be used with a TitleButton.
   * <p>
   * Includes the following attributes:
   * <table>
   * <colgroup align="left" />
   * <colgroup align="left" />
   * <tr>
   * <th>Attribute</th>
   * <th>Description</th>
   * </tr>
   * <tr>
   * <td>{@link #TitleButton_src telbemex.telbemex.mobi:src}</td>
   * <td></td>
   * </tr>
   * </table>
   * 
   * @see #TitleButton_src
   */
  public static final int[] TitleButton = { 0x7f010008 };
  /**
   * <p>
   * This symbol is the offset where the
   * {@link telbemex.telbemex.mobi.R.attr#src} attribute's value can be found in the
   * {@link #TitleButton} array.
   * 
   * @attr name telbemex.telbemex.mobi:src
   */
  public static final int TitleButton_src = 0;
};
