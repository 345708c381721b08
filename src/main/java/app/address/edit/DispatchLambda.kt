/*
 * Acts as one zero-argument function whose work is picked by the integer kind, with target cast to
 * whatever that kind expects. invoke is the entry point: action kinds run through runAction and
 * yield Unit, popup kinds go through createLoadingPopup, list kinds through resolveEntries, and
 * the rest build a value inline. Every branch casts target unchecked, so a kind paired with the
 * wrong target type throws ClassCastException.
 */
package app.address.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import actions.ActionLambda
import archive.ArchiveEntry
import archive.ResourceRoots
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit.address.EditAddressActivity
import com.app.tgtg.activities.tabmepage.settings.hiddenstores.HiddenStoresActivity
import com.app.tgtg.activities.tabmepage.storelogin.StoreSignupFragment
import com.app.tgtg.activities.tabmepage.userreferral.InviteFriendsActivity
import com.app.tgtg.customview.GenericErrorView
import common.StoreCache
import androidx.lifecycle.viewModelScope
import coroutines.CoroutineUtils
import app.shared.util.SharedUtils
import descriptorbuilders.DescriptorBuildLambda
import descriptorfactory.DescriptorFactory
import app.profile.RestoreUserAddresses
import events.Event
import handles.Handle
import app.util.holder.ValueHolder
import http2.Http2Session
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import okio.Path.Companion.toOkioPath
import okio.buffer
import app.obnedor.ui.EmbeddedCheckoutDialog
import app.obnedor.ui.LoadingPopup
import predicates.EntryPredicate
import serialdescriptors.BuiltDescriptor
import serialdescriptors.ClassBoundDescriptor
import sources.DataSource
import storage.ArchiveStorage
import okio.FileSystem
import storeauth.SaveUserDataTask
import storeauth.StoreSignupTask
import androidx.fragment.app.Fragment
import support.SupportFunctions
import tls.CertificateChainSource
import zip.ZipEndRecord
import ziputil.ZipFunctions

/**
 * Function whose work is selected by [kind]: UI actions, helper creation or lazily computed values.
 */
class DispatchLambda(val kind: Int, val target: Any?) : Function0<Any?> {

  /**
   * Kind 5 takes an InviteFriendsActivity; every other kind, which invoke only sends here as 7,
   * uses an EmbeddedCheckoutDialog's context.
   */
  fun createLoadingPopup(): LoadingPopup {
    return when (kind) {
      5 -> LoadingPopup(target as InviteFriendsActivity)
      else -> LoadingPopup((target as EmbeddedCheckoutDialog).context)
    }
  }

  /**
   * Kinds 0, 1, 2, 4 and 6 have their own branches; any other kind, including 15 from invoke,
   * reaches the Http2Session branch.
   */
  fun runAction() {
    when (kind) {
      0 -> {
        val activity = target as EditAddressActivity
        val model = activity.viewModel
        // Captured before the stored list is replaced, so the save call receives the addresses as
        // they were.
        val previousAddresses = model.getUserAddresses()
        // A null list becomes empty and null entries are dropped; associateBy keeps only the last
        // address per type. For example, HOME and WORK with the screen's type WORK leaves just
        // HOME.
        val addressesByType = (model.getUserAddresses() ?: emptyList()).filterNotNull()
          .associateBy { it.userAddressType }
          .toMutableMap()
        addressesByType.remove(model.getAddressType())
        val remaining = addressesByType.values.toList()
        model.userRepository.getUserData().userAddresses = remaining
        model.saveChanges(RestoreUserAddresses(model, previousAddresses, 1))
      }
      1 -> {
        val activity = target as HiddenStoresActivity
        // The search field is cleared before refreshing, so the reloaded list is not filtered by
        // an old query.
        activity.binding.loadingView.visibility = View.VISIBLE
        activity.binding.searchInput.text.clear()
        activity.viewModel.refresh()
      }
      2 -> (target as Runnable?)!!.run()
      4 -> {
        val model = (target as StoreSignupFragment).viewModel
        model.progressEvents.post(Event(true))
        val repository = model.userRepository
        val data = repository.getUserData()
        // The user data is updated and saved only when email, phone number or country code differ;
        // the signup task below is launched either way.
        if (repository.getUserData().email != model.email ||
          repository.getUserData().phoneNumber != model.phoneNumber ||
          data.phoneCountryCode != model.phoneCountryCode
        ) {
          data.email = model.email
          data.phoneCountryCode = model.phoneCountryCode
          data.phoneNumber = model.phoneNumber
          CoroutineUtils.launch(model.viewModelScope, null, null, SaveUserDataTask(model, data, null), 3)
        }
        model.country?.iso
        CoroutineUtils.launch(model.viewModelScope, null, null, StoreSignupTask(model, null), 3)
      }
      6 -> {
        val view = target as GenericErrorView
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        // The package URI points the settings screen at this app's own details page.
        intent.data = Uri.fromParts("package", view.context.packageName, null)
        // The cast throws if findActivity does not return an Activity.
        val context = SharedUtils.findActivity(view.context)
        (context as Activity).startActivityForResult(intent, 223)
      }
      else -> {
        val session = target as Http2Session
        // A write failure does not escape; the IOException goes to the session's fail method.
        try {
          session.writer.writeControlFrame(2, 0, false)
        } catch (e: IOException) {
          session.fail(e)
        }
      }
    }
  }

  fun resolveEntries(): List<*> = when (kind) {
    12 -> target as List<*>
    // Each certificate is cast to X509Certificate, so any other type throws.
    14 -> ((target as CertificateChainSource).certificates() as Iterable<*>).map { it as X509Certificate }
    else -> {
      // Classpath roots: plain directories as they are, jar files opened as read-only archives.
      val loader = target as ClassLoader
      // Only file: URLs become directory roots; other protocols are dropped.
      val fileRoots = loader.getResources("").toList().mapNotNull { url ->
        if (url.protocol != "file") {
          null
        } else {
          Pair(FileSystem.SYSTEM, File(url.toURI()).toOkioPath())
        }
      }
      val jarRoots = loader.getResources("META-INF/MANIFEST.MF").toList().mapNotNull { url ->
        val urlString = url.toString()
        if (urlString.startsWith("jar:file:")) {
          val separatorIndex = urlString.indexOf("!")
          if (separatorIndex != -1) {
            // Index 4 strips "jar:", so "jar:file:/lib/a.jar!/META-INF/MANIFEST.MF" gives
            // "file:/lib/a.jar".
            val zipPath = File(URI.create(urlString.substring(4, separatorIndex))).toOkioPath()
            val fileSystem = FileSystem.SYSTEM
            val predicate = EntryPredicate.instance
            val archive = fileSystem.openReadOnly(zipPath).use { fileHandle ->
              // Scan backwards from the end of the file for the end of central directory record.
              var scanOffset = fileHandle.size() - 22
              if (scanOffset < 0L) {
                throw IOException("not a zip: size=" + fileHandle.size())
              }
              // The comment length is unsigned 16-bit, so the record cannot start more than 65535
              // bytes before the last candidate; the scan stops there or at offset 0.
              val stopOffset = Math.max(scanOffset - 65536L, 0L)
              lateinit var record: ZipEndRecord
              while (true) {
                // A new source is opened one byte earlier on each pass and closed in finally.
                val source = fileHandle.source(scanOffset).buffer()
                try {
                  if (source.readIntLe() == 101010256) {
                    val diskNumber = source.readShortLe().toInt() and 0xffff
                    val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                    val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                    val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                    // Multi-disk archives are rejected: both disk numbers must be 0 and the two
                    // counts equal.
                    if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                      throw IOException("unsupported zip: spanned")
                    }
                    source.skip(4L)
                    // Masking keeps offsets above 2 GiB from turning negative.
                    val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                    val commentByteCount = source.readShortLe().toInt() and 0xffff
                    record = ZipEndRecord(entryCount, commentByteCount, centralDirectoryOffset)
                    source.readUtf8(record.commentByteCount.toLong())
                    break
                  }
                } finally {
                  source.close()
                }
                scanOffset--
                if (scanOffset < stopOffset) {
                  throw IOException("not a zip: end of central directory signature not found")
                }
              }

              // A zip64 locator just before the record points to the record with 64-bit values.
              val zip64LocatorOffset = scanOffset - 20
              // The locator occupies 20 bytes: signature 4, disk number 4, record offset 8, disk
              // count 4; without room before the record it is not read.
              if (zip64LocatorOffset > 0L) {
                fileHandle.source(zip64LocatorOffset).buffer().use { locator ->
                  if (locator.readIntLe() == 117853008) {
                    val diskWithCentralDir = locator.readIntLe()
                    val zip64RecordOffset = locator.readLongLe()
                    // The disk count must be 1 and the directory on disk 0.
                    if (locator.readIntLe() != 1 || diskWithCentralDir != 0) {
                      throw IOException("unsupported zip: spanned")
                    }
                    fileHandle.source(zip64RecordOffset).buffer().use { zip64Source ->
                      val signature = zip64Source.readIntLe()
                      if (signature != 101075792) {
                        throw IOException(
                          "bad zip: expected " + ZipFunctions.toHex(101075792) +
                            " but was " + ZipFunctions.toHex(signature)
                        )
                      }
                      zip64Source.skip(12L)
                      val diskNumber = zip64Source.readIntLe()
                      val diskWithCentralDirStart = zip64Source.readIntLe()
                      val entryCount = zip64Source.readLongLe()
                      if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                        throw IOException("unsupported zip: spanned")
                      }
                      zip64Source.skip(8L)
                      val centralDirectoryOffset = zip64Source.readLongLe()
                      // The count and directory offset take the 64-bit values; the comment length
                      // stays from the 32-bit record.
                      record = ZipEndRecord(entryCount, record.commentByteCount, centralDirectoryOffset)
                    }
                  }
                }
              }

              val entries = ArrayList<ArchiveEntry>()
              fileHandle.source(record.centralDirectoryOffset).buffer().use { directory ->
                val entryCount = record.entryCount
                for (index in 0L until entryCount) {
                  val entry = ZipFunctions.readEntry(directory)
                  // A local header at or past the central directory rejects the whole archive.
                  if (entry.localHeaderOffset >= record.centralDirectoryOffset) {
                    throw IOException("bad zip: local file header offset >= central directory offset")
                  }
                  if (predicate(entry)) {
                    entries.add(entry)
                  }
                }
              }
              val entryIndex = ZipFunctions.buildIndex(entries)
              ArchiveStorage(zipPath, fileSystem, entryIndex)
            }
            // Every jar root is paired with the same ResourceRoots.root path.
            return@mapNotNull Pair(archive, ResourceRoots.root)
          }
        }
        // URLs not starting with "jar:file:" or lacking "!" give no root.
        null
      }
      // Directory roots come before jar roots in the result.
      fileRoots + jarRoots
    }
  }

  override fun invoke(): Any? {
    return when (kind) {
      // Action kinds return Unit so every path of invoke yields a value.
      0, 1, 2 -> {
        runAction()
        Unit
      }
      3 -> (target as Fragment).defaultViewModelProviderFactory
      4 -> {
        runAction()
        Unit
      }
      5 -> createLoadingPopup()
      6 -> {
        runAction()
        Unit
      }
      7 -> createLoadingPopup()
      8 -> ValueHolder.factory.create((target as StoreCache).value) as ValueHolder
      // Kind 9 returns a new ActionLambda bound to the source without calling it.
      9 -> ActionLambda(2, target as DataSource)
      10 -> {
        val serializer = target as PolymorphicSerializer<*>
        // An open polymorphic descriptor with no element descriptors is built, with the serializer
        // passed to the builder lambda, then tied to its base class.
        val descriptor = DescriptorFactory.build(
          "kotlinx.serialization.Polymorphic",
          PolymorphicKind.OPEN,
          arrayOf<SerialDescriptor>(),
          DescriptorBuildLambda(2, serializer)
        )
        val baseClass = serializer.baseClass
        ClassBoundDescriptor(descriptor, baseClass)
      }
      11 -> {
        val descriptor = target as BuiltDescriptor
        SupportFunctions.hashOf(descriptor, descriptor.parameters)
      }
      // Kinds 12, 14 and every unlisted kind go to resolveEntries, which branches on the same
      // kind.
      12 -> resolveEntries()
      13 -> (target as Handle).delegate.current()
      14 -> resolveEntries()
      15 -> {
        runAction()
        Unit
      }
      else -> resolveEntries()
    }
  }
}
