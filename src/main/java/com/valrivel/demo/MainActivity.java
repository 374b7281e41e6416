/*
 * Demo screen that drives recording and playback through shared singletons. A radio group picks a
 * format and stores a RecordConfig, and for WAV and PCM it also pushes that config to PcmRecorder.
 * The start button hands the config and a logging callback to RecordManager, and a finished
 * recording's path lands in tvFilePath. The play button reads whatever path tvFilePath shows and
 * passes it to AudioPlayControl, whose callback reports state in tvPlayState. A press-and-hold
 * button wired through RecordTouchHandler is a second route that also writes its result path into
 * tvFilePath.
 */
package com.valrivel.demo;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.valrivel.lib_audio.R;
import com.valrivel.lib_audio.RecordConfig;
import com.valrivel.lib_audio.PcmRecorder;
import com.valrivel.lib_audio.RecordManager;
import com.valrivel.lib_audio.recorder.RecordCallback;
import com.valrivel.lib_audio.view.RecordTouchHandler;
import com.valrivel.lib_audio.databinding.ActivityAidioTestBinding;
import com.valrivel.lib_audio.player.AudioPlayControl;
import com.valrivel.lib_audio.player.PlaybackCallback;
import com.valrivel.lib_log.Logger2;

import java.io.File;

public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Data-binding object for the layout; every listener below reaches its views through it, so it
     * is set before setupListeners runs.
     */
    ActivityAidioTestBinding binding;
    /**
     * Format chosen in the radio group. It is replaced on each selection in onCheckedChanged and
     * read only when the start button is pressed, so a change made during a recording applies to
     * the next one.
     */
    RecordConfig recordConfig;
    File outputFile;
    /**
     * Same object as this activity, kept so the anonymous listeners can pass it to Toast and
     * AudioPlayControl.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_aidio_test);
        binding.setLifecycleOwner(this);
        // Listeners, including the radio group's, are attached before the initial check below, so
        // onCheckedChanged can see that selection and fill recordConfig before start is pressed.
        setupListeners();
        binding.rgFormat.check(R.id.rbAmr);         //初始选中amr
    }

    private void setupListeners() {
        // Initialises the PCM recorder singleton with the application context; onCheckedChanged
        // later pushes WAV and PCM configs into this same instance.
        PcmRecorder.getInstance().init(getApplication(), true);

        //=======开始录音=========
        binding.btnStartRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"开始录音",Toast.LENGTH_SHORT).show();
                try {
                    // Config and callback are set on every press, so each recording uses the
                    // latest format selection and a fresh callback; startRecord comes last so both
                    // are in place first.
                    RecordManager.getInstance().setConfig(recordConfig);
                    RecordManager.getInstance().setCallback(new RecordCallback() {
                        @Override
                        public void onStart() {
                            Logger2.log("RecordUtil:onStart");
                        }

                        @Override
                        public void onStop() {
                            Logger2.log("RecordUtil:onPause");
                        }

                        @Override
                        public void onFinish(String filePath, long duration) {
                            Logger2.log("RecordUtil:filePath:" + filePath+",时长："+duration);
                            // Posted to the UI thread so the TextView is updated on the main
                            // thread whatever thread delivers onFinish; the shown path becomes the
                            // input for the play button.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.tvFilePath.setText(filePath);
                                }
                            });
                        }

                        @Override
                        public void onError(String error) {
                            Logger2.log("RecordUtil:onError:" + error);

                        }

                        @Override
                        public void onAmplitude(double amplitude) {
                            Logger2.log("RecordUtil:onDb:" + amplitude);

                        }

                        @Override
                        public void onProgress(long recordedTime) {
                            Logger2.log("RecordUtil:onRecordedTime:" + recordedTime);

                        }
                    });
                    RecordManager.getInstance().startRecord(MainActivity.this);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        //==========暂停录音==========
        binding.btnPauseRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"停止录音",Toast.LENGTH_SHORT).show();
                // Pauses the current recording rather than ending it; resumeRecord below continues
                // it.
                RecordManager.getInstance().pauseRecord();
            }
        });

        //===========继续录音=============
        binding.btnResumeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordManager.getInstance().resumeRecord();
            }
        });


        //===========================录音格式选择=======
        binding.rgFormat.setOnCheckedChangeListener(this);

        //=================音频===========================
        binding.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays whatever text tvFilePath currently shows, so the path is empty until a
                // recording has finished through either record route.
                AudioPlayControl.playUrl(context, binding.tvFilePath.getText().toString(), -1, new PlaybackCallback() {
                    @Override
                    public void onStarted() {
                        Logger2.log("AudioPlayUtil:onStarted");
                        binding.tvPlayState.setText("正在播放...");
                    }

                    @Override
                    public void onPaused() {
                        Logger2.log("AudioPlayUtil:onPause");
                        binding.tvPlayState.setText("暂停播放...");
                    }

                    @Override
                    public void onStopped() {
                        Logger2.log("AudioPlayUtil:onStop");
                        binding.tvPlayState.setText("停止播放...");
                    }

                    @Override
                    public void onError(String error) {
                        Logger2.log("AudioPlayUtil:error:" + error);
                        binding.tvPlayState.setText("播放出错："+error);
                    }

                    @Override
                    public void onCompleted() {
                        Logger2.log("AudioPlayUtil:onComplete");
                        binding.tvPlayState.setText("播放完成...");
                    }

                    //当播放语音的进度改变时被调用
                    @Override
                    public void onProgress(int progress) {
                        Logger2.log("AudioPlayUtil:onTimeUpdate:" + progress);
                    }

                    @Override
                    public void onDurationReady(int totalTime) {
                        Logger2.log("AudioPlayUtil:onVoiceDuration：" + totalTime);

                    }
                });
            }
        });
        //===========暂停/播放===========
        binding.btnPausePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between paused and playing on the playback started by the play button.
                AudioPlayControl.togglePause(context);
            }
        });

        //================停止================================
        binding.btnStopPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayControl.stopPlayback(context);
            }
        });


        //===========================录音按钮初始化=====================
        RecordTouchHandler touchHandler = new RecordTouchHandler(this,binding.btnRecord);
        //=====UI处理=====
        touchHandler.setRecordBtnLitener(new RecordTouchHandler.DialogStateListener() {
            @Override
            public void onRecordStart() {

            }

            @Override
            public void onEnterCancelArea() {

            }

            @Override
            public void onLeaveCancelArea() {

            }

            @Override
            public void onRecordEnd() {

            }
        });

        //=====回调处理====
        touchHandler.setmOnRecordListener(new RecordTouchHandler.RecordCallback() {
            @Override
            public void onFinish(String audioPath, long audioTime) {
                // Only the path is shown; audioTime is ignored, and cancel and error leave the
                // screen unchanged.
                binding.tvFilePath.setText(audioPath);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    //====================================录音选择===============================
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch replaces recordConfig with the factory's config for that format. Example:
        // picking WAV sets recordConfig to the WAV config and also hands it to PcmRecorder, while
        // AMR only enables pausing and MP3 only stores the config for RecordManager.
        if (checkedId == R.id.rbAmr) {
            recordConfig = RecordConfig.getAMRRecordConfig();
            recordConfig.setEnablePause(true);
        } else if (checkedId == R.id.rbWav) {
            recordConfig = RecordConfig.getWAVRecordConfig();
            PcmRecorder.getInstance().setConfig(recordConfig);

        } else if (checkedId == R.id.rbPcm) {
            recordConfig = RecordConfig.getPCMRecordConfig();
            PcmRecorder.getInstance().setConfig(recordConfig);
        } else if (checkedId == R.id.rbMp3) {
            recordConfig = RecordConfig.getMP3RecordConfig();
        }
    }
}
