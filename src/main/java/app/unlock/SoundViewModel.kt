/*
 * Loads the list of sound effects, local ones first and then the server's, and applies the one the
 * user picks. loadSounds fills the shared sounds list and publishes it through soundListLiveData.
 * downloadSound applies a sound at once unless it is type 5 and not yet on disk; in that case a
 * DownloadTask fetches a zip, which is unzipped off the main thread, checked and saved before the
 * sound is applied. The downloading flag allows one such download at a time, and LiveData for the
 * selected, downloading and error states drives the list UI.
 */
package app.unlock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ZipUtil
import app.sound.SoundManager
import app.theme.ThemeManager2
import com.zalrara.kikaguide.moduleBussiness.sound.SoundService
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound
import com.zalrara.modulesystem.SystemContext
import download.DownloadTask
import error.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import response.ResponseHandler

class SoundViewModel : ViewModel() {
    private var downloadDisposable: io.reactivex.disposables.Disposable? = null
    private var soundDownloader: DownloadTask? = null
    /**
     * Set while a type 5 download or unzip runs; downloadSound ignores picks until it is cleared.
     */
    private var downloading: Boolean = false
    private val soundList = MutableLiveData<List<Sound>>()
    val soundListLiveData: LiveData<List<Sound>> = soundList
    private val selectedPosition = MutableLiveData<Int>()
    val selectedPositionLiveData: LiveData<Int> = selectedPosition
    private val downloadingPosition = MutableLiveData<Int>()
    val downloadingPositionLiveData: LiveData<Int> = downloadingPosition
    private val soundError = MutableLiveData<Boolean>()
    val errorLiveData: LiveData<Boolean> = soundError
    /**
     * Backing list that both local and server sounds are appended to; soundList is given this same
     * object.
     */
    private val sounds = mutableListOf<Sound>()


    fun loadSounds() {
        // A non-empty list means sounds were already loaded; if both sources returned nothing, a
        // later call queries again.
        if (sounds.isNotEmpty()) {
            return
        }
        val soundService =
                SystemContext.getInstance().getSystemService("kika_sound") as SoundService
        sounds.addAll(soundService.querySoundsFromLocal().filterIsInstance<Sound>())
        soundService.querySoundsFromServer(object : ResponseHandler() {
            override fun handleResponse(e: ApiException) {
                // On an API error only the local sounds are published.
                soundList.value = sounds
            }

            override fun handleError(disposable: io.reactivex.disposables.Disposable) {
                cancelDownloadState()
                downloadDisposable = disposable
            }

            override fun handleResult(result: Any?) {
                // The server result is a Sound whose sound_list holds the entries. They are
                // appended after the local ones, and the list is published even when none arrive.
                val newSounds = (result as? Sound)?.sound_list
                newSounds?.let {
                    if (it.isNotEmpty()) {
                        sounds.addAll(newSounds)
                    }
                }
                soundList.value = sounds
            }

        })
    }


    fun downloadSound(sound: Sound, position: Int) {
        if (downloading) {
            return
        }
        if (sound.type == 5) {
            //类型 5 的音效需要先下载
            if (SoundManager.getInstance().isDownloaded(sound)) {
                // Already unzipped and complete, so it is applied without downloading.
                persistSoundFile(sound)
                selectedPosition.value = position
            } else if (!sound.isDownloading) {
                // Flags the sound and the ViewModel and emits downloadingPosition so the row can
                // redraw; the DownloadTask is created once and reused.
                sound.isDownloading = true
                downloading = true
                downloadingPosition.value = position
                if (soundDownloader == null) {
                    soundDownloader = DownloadTask()
                }
                // The zip is written to the zip path that SoundManager gives for this sound.
                soundDownloader?.setUrl(sound.download_url)
                        ?.setFileName(SoundManager.getInstance().getZipPath(sound))
                        ?.setListener { progress, e, _ ->
                            sound.let {
                                run {
                                    // On error the flags are reset, and both soundError and
                                    // downloadingPosition are emitted.
                                    if (e != null) {
                                        it.isDownloading = false
                                        soundError.value = true
                                        downloadingPosition.value = position
                                        downloading = false
                                        return@setListener
                                    }
                                    it.progress = progress
                                    // Progress is stored on the sound at each update; only a value
                                    // of 100 goes on to the unzip.
                                    if (progress != 100) {
                                        return@setListener
                                    }
                                    // Unzips on IO, then uses isDownloaded to check that the files
                                    // are complete; error() throws, so runCatching takes the
                                    // failure path.
                                    viewModelScope.launch(Dispatchers.IO) {
                                        kotlin.runCatching {
                                            ZipUtil.unzip(SoundManager.getInstance().getZipPath(sound), SoundManager.getInstance().getSoundPath(sound))
                                            if (SoundManager.getInstance().isDownloaded(sound)) {
                                                SoundManager.getInstance().saveSound(sound)

                                            } else {
                                                error("Unzipped sound files are incomplete")
                                            }
                                        }.onSuccess {
                                            // LiveData.value must be set on the main thread, so
                                            // the results are applied after switching back to
                                            // Main.
                                            withContext(Dispatchers.Main) {
                                                persistSoundFile(sound)
                                                sound.isDownloading = false
                                                downloading = false
                                                selectedPosition.value = position
                                            }

                                        }.onFailure {
                                            withContext(Dispatchers.Main) {
                                                sound.isDownloading = false
                                                downloading = false
                                                soundError.value = true
                                                downloadingPosition.value = position
                                            }
                                        }

                                    }

                                }
                            }
                        }?.start()
            }
        } else {
            // Sounds of other types are applied straight away.
            persistSoundFile(sound)
            selectedPosition.value = position
        }
    }

    private fun persistSoundFile(sound: Sound) {
        ThemeManager2.setSound(sound)
    }


    /**
     * Disposes the held request and detaches the download listener so no further callbacks arrive.
     */
    private fun cancelDownloadState() {
        if (downloadDisposable?.isDisposed == false) {
            downloadDisposable?.dispose()
        }
        soundDownloader?.clearListener()
    }

    override fun onCleared() {
        cancelDownloadState()
        super.onCleared()
    }
}
