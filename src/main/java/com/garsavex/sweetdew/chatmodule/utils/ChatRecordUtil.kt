package com.garsavex.sweetdew.chatmodule.utils

import com.garsavex.sweetdew.bean.RecentContactBean
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/**
 * Runs recent-session queries and hands the filtered lists to listener. Results are dropped while
 * listener is null.
 */
class ChatRecordUtil {
    //获取最近会话列表
    fun loadRecentList(type: String, accids: List<String>) {
        NIMClient.getService(MsgService::class.java)
                .queryRecentContacts()
                .setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
                    override fun onResult(code: Int, result: List<RecentContact>?, exception: Throwable?) {
                        // Neither an exception nor a code other than 200 reaches the listener, so
                        // callers get no callback at all on failure.
                        if (exception != null) {
                            return
                        }
                        if (code != 200) {

                            return
                        }
                        val beans = createContactBeans(result)
                        val subList: ArrayList<RecentContactBean> = ArrayList()
                        // Keeps only beans whose contactId is in accids, in session order. Empty
                        // accids gives an empty list, and a repeated accid adds the same bean
                        // again.
                        beans.forEach { bean ->
                            if (!accids.isEmpty()) {
                                accids.forEach { accid ->
                                    if (accid == bean.recentContact.contactId) {
                                        subList.add(bean)
                                    }
                                }
                            }
                        }
                        // The caller's type is passed back unchanged so one listener can tell
                        // several requests apart.
                        listener?.getList(type, subList)
                    }
                })
    }

    //获取未使用会话列表
    fun loadChatedList(accids: List<String>) {
        NIMClient.getService(MsgService::class.java)
                .queryRecentContacts()
                .setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
                    override fun onResult(code: Int, result: List<RecentContact>?, exception: Throwable?) {
                        if (exception != null) {
                            return
                        }
                        // Failures return without calling the listener, the same as in
                        // loadRecentList.
                        if (code != 200) {

                            return
                        }
                        val beans = createContactBeans(result)
                        val subList: ArrayList<RecentContactBean> = ArrayList()
                        val allList: ArrayList<RecentContactBean> = ArrayList()
                        // With no accids nothing is excluded, so every session is delivered.
                        if (accids.isEmpty()) {
                            allList.addAll(beans)
                        } else {
                            beans.forEach { bean ->
                                accids.forEach { accid ->
                                    if (accid == bean.recentContact.contactId) {
                                        subList.add(bean)
                                    }
                                }
                            }
                            // allList is the complement of subList: sessions whose contactId is
                            // not in accids.
                            beans.forEach {
                                if (!subList.contains(it)) {
                                    allList.add(it)
                                }
                            }
                        }
                        listener?.getList(allList)
                    }
                })
    }

    /**
     * The one-argument getList serves loadChatedList and the two-argument one serves
     * loadRecentList.
     */
    interface GetListListener {
        //getList:最近会话根据type类型区分.
        fun getList(data: ArrayList<RecentContactBean>?)

        fun getList(type: String, data: ArrayList<RecentContactBean>?)
    }

    var listener: GetListListener? = null
    //创建RecentContactBean
    fun createContactBeans(recentContacts: List<RecentContact>?): ArrayList<RecentContactBean> {
        // One bean per contact, in the same order. Null input gives an empty list.
        val contactBeans = ArrayList<RecentContactBean>()
        if (recentContacts != null) {
            for (recentContact in recentContacts) {
                val bean = RecentContactBean()
                bean.recentContact = recentContact
                bean.userInfo = getUserInfoByAccount(recentContact.contactId)
                contactBeans.add(bean)
            }
        }
        return contactBeans
    }
    //获取未读消息的数量
    fun getNoReadTotalCount(data: ArrayList<RecentContactBean>): Int {
        // Sums unreadCount over all beans. For example, counts 2 and 3 give 5, and an empty list
        // gives 0.
        var noReadCount = 0
        data.forEach {
            noReadCount += it.recentContact.unreadCount
        }
        return noReadCount
    }

    //根据账号获取用户资料
    fun getUserInfoByAccount(account: String): NimUserInfo? {
        // Returns null when the service has no info for the account.
        val userService = NIMClient.getService(UserService::class.java)
        val userInfo = userService.getUserInfo(account)
        if (userInfo == null) {
            return null
        } else {
            return userService.getUserInfo(account)
        }
    }
}
