package com.taptap.sdk.share

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject

/**
 * Collects what a share carries; TapTap receives the fields as one JSON text.
 */
class TapTapShareBuilder {
    private val params = JSONObject()

    /** The page opened when TapTap can't take the share; null opens the service's page. */
    var failUrl: String? = null

    /** Images to attach, readable by TapTap once shared. */
    var imageUris: ArrayList<Uri>? = null

    val tapParamsString: String?
        get() = params.toString()

    fun addTitle(title: String) = apply { params.put("title", title) }

    fun addContents(contents: String) = apply { params.put("contents", contents) }

    fun addHashtagIds(hashtagIds: String) = apply { params.put("hashtag_ids", hashtagIds) }

    fun addGroupLabelId(groupLabelId: String) = apply { params.put("group_label_id", groupLabelId) }

    fun addFooterImageUrls(urls: ArrayList<String>) = apply { params.put("footer_image_urls", JSONArray(urls)) }

    fun build() = TapTapShare(this)
}
