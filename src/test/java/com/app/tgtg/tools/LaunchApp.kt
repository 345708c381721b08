package com.app.tgtg.tools

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.backend.StubBackend
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric the way a launcher would: the activity the manifest
 * declares for MAIN/LAUNCHER, then prints the screen's texts (views and Compose) and saves a
 * PNG of the window, with the stand-in backend running. Not a test (the name does not match Surefire's patterns); run it with
 * `java -cp ... com.app.tgtg.tools.LaunchApp [out.png]` or the `launch` profile.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LaunchApp {
    @Test
    fun launch() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("application ${context.javaClass.name} started")
        val intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: return println("the manifest names no MAIN/LAUNCHER activity yet: nothing to launch")
        println("launching ${intent.component!!.className}")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        var activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A screen may hand on to the next one (the splash routes once the app has started), which Android would then start.
        while (true) {
            val next = startedBy(activity) ?: break
            println("it starts ${next.component!!.className}")
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
        }

        val root = activity.window.decorView
        dump(root, 0)

        val out = File(System.getProperty("launch.png", "target/screen.png")).absoluteFile
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${root.width}x${root.height} -> $out")
    }

    /** The screen that [activity] starts within a few seconds, if any. */
    private fun startedBy(activity: Activity): Intent? {
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val pad = "  ".repeat(depth)
        val id = if (v.id != View.NO_ID) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("$pad${v.javaClass.simpleName}$id$text")
        if (v is RootForTest) composeTexts(v.semanticsOwner.unmergedRootSemanticsNode, depth + 1)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    private fun composeTexts(node: SemanticsNode, depth: Int) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  ".repeat(depth) + "[compose] \"${it.text}\"") }
        node.children.forEach { composeTexts(it, depth) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            if (args.isNotEmpty()) System.setProperty("launch.png", args[0])
            // The app talks to the stand-in backend, started on a free port of this machine.
            val backend = StubBackend()
            System.setProperty("app.server.url", backend.url)
            val result = JUnitCore.runClasses(LaunchApp::class.java)
            backend.close()
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
