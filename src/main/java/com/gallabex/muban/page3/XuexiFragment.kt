/*
 * Controls access to a download link based on a remote status check. onCreate starts a blocking
 * OkHttp request on an IO coroutine and sets the payed flag from the JSON status field. The
 * download button reads that flag when tapped: if it is set, a dialog copies the link to the
 * clipboard; otherwise the app navigates to the pay screen. A "payed" status is first written to
 * SharePayed, so in both branches the flag comes from the stored value. The flag starts false, so
 * a tap before the request finishes goes to the pay screen. onStart shows the host's bottom
 * navigation again if MainActivity reports it hidden.
 */
package com.gallabex.muban.page3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.kongzue.dialogx.dialogs.MessageDialog
import com.gallabex.yingyuyufa.MainActivity
import com.gallabex.yingyuyufa.R
import com.gallabex.yingyuyufa.SharePayed

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

class XuexiFragment : Fragment(){
    private var payed: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CoroutineScope(Dispatchers.IO).launch {
            val client = OkHttpClient()

            val request = Request.Builder()
                .url("http://api.example/panduanzhifu/yingyuyufa.php?channel=vivo")
                .build()
            try {
                // use closes the response whether parsing succeeds or throws.
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Unexpected code $response")

                    // 处理 Response Body
                    val responseBody = response.body?.string()
                    Log.d("aaa", responseBody.toString())
                    // JSONObject and getString throw JSONException when the body is not a JSON
                    // object or has no status field. That case, a non-2xx code and any I/O failure
                    // all end in the empty catches below, so payed keeps its previous value.
                    val json = JSONObject(responseBody)
                    val status = json.getString("status")
                    if (status == "payed") {
                        SharePayed.putString("payed","1",requireContext())
                        val storedPayed=SharePayed.getString("payed",requireContext())
                        Log.d("aaa",storedPayed.toString())
                        // The value is read back after writing, so the flag follows what
                        // SharePayed holds. A blank or missing value means unpaid.
                        if (storedPayed.isNullOrBlank()) {
                            Log.d("aaa", "没付费")
                            this@XuexiFragment.payed = false
                        } else {
                            Log.d("aaa", "付费了")
                            this@XuexiFragment.payed = true
                        }
                    } else {
                        // Any other status leaves the stored value in place, so a value stored
                        // earlier still sets payed to true.
                        val storedPayed=SharePayed.getString("payed",requireContext())
                      Log.d("aaa",storedPayed.toString())
                        if (storedPayed.isNullOrBlank()) {
                            Log.d("aaa", "没付费")
                            this@XuexiFragment.payed = false
                        } else {
                            Log.d("aaa", "付费了")
                            this@XuexiFragment.payed = true
                        }
                    }
                }
            } catch (e: IOException) {
            } catch (e: JSONException) {
            }
        }

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_xuexi, container, false)
        val downloadButton: Button = view.findViewById(R.id.button_download)
        downloadButton.setOnClickListener {
            // The flag is read at tap time, so the outcome depends on whether the background
            // request has already finished.
            if (payed){
                MessageDialog.show("下载地址", "链接：https://pan.quark.cn/s/9dd7db558d99", "一键复制").setOkButton { baseDialog, v ->
                    val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("copied text", "链接：https://pan.quark.cn/s/9dd7db558d99")
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(requireContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show()
                    false
                }
            }else{
                // 跳转到支付页面
                this.findNavController().navigate(R.id.payFragment)
            }

        }
        return view
    }

    override fun onStart() {
        super.onStart()
        Log.d("mmm", "onStart onStart")
        if (!(activity as MainActivity).isShowing()){
            (activity as MainActivity).showBottomNavigationView()
        }

    }
}
