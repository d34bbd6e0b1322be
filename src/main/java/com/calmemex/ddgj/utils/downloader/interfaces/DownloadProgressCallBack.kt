package com.calmemex.ddgj.utils.downloader.interfaces

/**
 * 下载、安装的回调函数
 */
interface DownloadProgressCallBack {
    /**
     * 更新下载的进度
     * @param progress 当前进度值
     */
    fun downloadProgress(progress: Int)
    /**
     * 开始安装
     */
    fun onInstallStart(path:String)
    /**
     * 当出现异常时执行的操作
     */
    fun downloadException(e: String)
}
