/*
 * Enumerates the image categories that an ImageTask is tagged with.
 */
package telbemex.telbemex.mobi.model;

public enum ImageType {

    // 启动图
    SPLASH_IMAGE,

    PNG_IMAGE,

    // 小图片
    SMALL_IMAGE,

    // 大图片
    LARGE_IMAGE
}
